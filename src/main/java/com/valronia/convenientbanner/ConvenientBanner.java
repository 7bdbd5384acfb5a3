/*
 * Shows pages that loop: LoopAdapter reports LOOP_COUNT copies of the data, the pager starts in
 * the middle copy, and PageListener jumps back to the middle whenever the pager settles near
 * either end. The chained a(...) setters set the pages, the indicator dots, their alignment, a tap
 * listener and timed turning. The data list, the dot views and the dot ids are shared by the
 * adapter, the page listener and the dot code. Pages and dots can be set in either order, because
 * setting pages rebuilds any dots already requested.
 */
package com.valronia.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valronia.convenientbanner.holder.Holder;
import com.valronia.convenientbanner.holder.HolderCreator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Carousel: a looping ViewPager of pages built by Holders, a row of page indicator dots, and
 * timed turning (AutoScrollTask).
 */
public class ConvenientBanner extends RelativeLayout
{
	public enum PageIndicatorAlign
	{
		ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	/**
	 * Each page appears this many times in the pager, so it can keep turning forward.
	 */
	private static final int LOOP_COUNT = 300;

	/** The looping pager. */
	ViewPager g;
	/** Whether the pages are turning. */
	boolean k;
	/** The turning task. */
	Runnable p;
	/** Milliseconds between two turns. */
	long j;

	private final LinearLayout indicatorLayout;
	private final List<ImageView> indicators = new ArrayList<ImageView>();
	/**
	 * Kept so that new pages can rebuild the dots with the same images; null until a(int[]) is
	 * called.
	 */
	private int[] indicatorIds;
	/**
	 * Never null, since the page setter swaps null for an empty list, so size() is always safe in
	 * the position helpers.
	 */
	private List<?> datas = new ArrayList<Object>();
	private HolderCreator holderCreator;
	private c.b itemClickListener;

	public ConvenientBanner(Context context)
	{
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		g = new ViewPager(context);
		addView(g, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Swaps the pager's private scroller field by reflection; if the field is missing or
		// cannot be set, the exception is dropped and the default scroller stays.
		try
		{
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(g, new BannerScroller(context));
		}
		catch (Exception e)
		{
			// the pager keeps its own scroller
		}
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Must follow addView, because a(PageIndicatorAlign) casts the layout params that addView
		// attached; before that the view has none.
		a(PageIndicatorAlign.CENTER_HORIZONTAL);
		g.addOnPageChangeListener(new PageListener());
		p = new AutoScrollTask(this);
	}

	/**
	 * Sets the pages: one Holder from the creator for each shown page, filled with the page's data.
	 */
	public ConvenientBanner a(HolderCreator creator, List<?> pageDatas)
	{
		holderCreator = creator;
		datas = pageDatas == null ? new ArrayList<Object>() : pageDatas;
		g.setAdapter(new LoopAdapter());
		// Starts in the middle copy: with 3 pages, middleOf(0) is 3 * 150 + 0 = 450 of 900 items,
		// leaving room to turn either way before the end reset.
		g.setCurrentItem(middleOf(0), false);
		// The dot count follows the page count, so dots requested before any pages (built for 0
		// pages then) are rebuilt here.
		if (indicatorIds != null)
		{
			a(indicatorIds);
		}
		return this;
	}

	/**
	 * Sets the indicator dots: ids[0] for the other pages, ids[1] for the page on show.
	 */
	public ConvenientBanner a(int[] ids)
	{
		indicatorIds = ids;
		indicatorLayout.removeAllViews();
		indicators.clear();
		// Three density-independent pixels rounded to whole pixels: at density 2.0, 3 * 2 + 0.5 =
		// 6.5 becomes 6.
		int padding = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
		for (int i = 0; i < datas.size(); i++)
		{
			ImageView dot = new ImageView(getContext());
			dot.setPadding(padding, padding, padding, padding);
			indicators.add(dot);
			indicatorLayout.addView(dot);
		}
		// Highlights the dot of the page now shown; with an empty data list this is index 0.
		showIndicator(realPosition(g.getCurrentItem()));
		return this;
	}

	public ConvenientBanner a(PageIndicatorAlign align)
	{
		LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
		// A rule value of 0 clears that rule, so only the chosen alignment stays set even when
		// this is called again with another choice.
		params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
		params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
		params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
		params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		indicatorLayout.setLayoutParams(params);
		return this;
	}

	public ConvenientBanner a(c.b listener)
	{
		itemClickListener = listener;
		return this;
	}

	/**
	 * Starts turning a page every interval milliseconds.
	 */
	public ConvenientBanner a(long interval)
	{
		// Cancels a turn already pending, so a new interval never leaves two posts of the task
		// waiting.
		if (k)
		{
			a();
		}
		k = true;
		j = interval;
		// Only the first turn is posted here, one interval from now.
		postDelayed(p, j);
		return this;
	}

	/**
	 * Stops turning.
	 */
	public void a()
	{
		k = false;
		removeCallbacks(p);
	}

	/**
	 * Maps a pager position to a data index, e.g. 451 with 3 pages gives 1; an empty list gives 0
	 * instead of dividing by zero.
	 */
	private int realPosition(int position)
	{
		return datas.isEmpty() ? 0 : position % datas.size();
	}

	private int middleOf(int realPosition)
	{
		return datas.size() * (LOOP_COUNT / 2) + realPosition;
	}

	private void showIndicator(int realPosition)
	{
		// Both images are needed; with fewer ids the dots are left without an image.
		if (indicatorIds == null || indicatorIds.length < 2)
		{
			return;
		}
		for (int i = 0; i < indicators.size(); i++)
		{
			indicators.get(i).setImageResource(i == realPosition ? indicatorIds[1] : indicatorIds[0]);
		}
	}

	private class PageListener extends ViewPager.SimpleOnPageChangeListener
	{
		@Override
		public void onPageSelected(int position)
		{
			showIndicator(realPosition(position));
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			// Near either end of the loop, jump back to the same page in the middle.
			int current = g.getCurrentItem();
			// Runs only when the pager is idle, so the jump never cuts into a drag or a turn. With
			// 3 pages the ends are positions below 3 and from 897 up; position 898 maps to page 1
			// and jumps, without animation, to 451, which shows the same page.
			if (state == ViewPager.SCROLL_STATE_IDLE && !datas.isEmpty()
					&& (current < datas.size() || current >= datas.size() * (LOOP_COUNT - 1)))
			{
				g.setCurrentItem(middleOf(realPosition(current)), false);
			}
		}
	}

	private class LoopAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			// An empty data list gives a pager with no pages.
			return datas.size() * LOOP_COUNT;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object instantiateItem(ViewGroup container, int position)
		{
			// The data index is captured for the tap listener, so a tap reports 0 to size - 1
			// whichever copy of the page was tapped.
			final int real = realPosition(position);
			// A new Holder for every page, cast raw because the creator returns Object; the
			// holder's data type must match the list's elements, or updateView throws at run time.
			Holder holder = (Holder) holderCreator.create();
			View view = holder.createView(getContext());
			holder.updateView(getContext(), real, datas.get(real));
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (itemClickListener != null)
					{
						itemClickListener.a(real);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Removing the view is enough, since instantiateItem returned the view itself as the
			// page key.
			container.removeView((View) object);
		}
	}
}
