/*
 * Shows up to four images full screen in a swipeable pager, each page a zoomable image view. The
 * URL list and the starting index come in the page's extras. onResume builds the pages and
 * rewrites each thumbnail URL to its full-size form. It then selects the starting page and loads
 * it with Picasso while a spinner is shown. onPause empties the lists and drops the drawables, so
 * the next resume starts fresh. Click, page-change, adapter and Picasso callbacks live in separate
 * classes that each receive this page.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.layout.view.ZoomImageView;
import com.valronia.view.base.BasePage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图查看页面
 */
public class ImageFullScreenView extends BasePage {

	/** 底部指示器 */
	TextView countView;
	/** 等待提示 */
	ProgressBar progressBar;
	/** viewPager控件 */
	private ViewPager viewPager;
	/** viewPager的adapter */
	private PagerAdapter adapter;
	/** 图片集合 */
	List<View> views;
	/** 大图列表 */
	private List<String> imageUrls;

	/**
	 * The four pages are inflated once in findViews and reused; initPages adds the first N of
	 * them, in order, to views for N from 1 to 4.
	 */
	private ZoomImageView imageView1, imageView2, imageView3, imageView4;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param extras
	 *            保存页面传递的数据
	 * @param activity
	 * 
	 */
	public ImageFullScreenView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	@Override
	protected void initData() {
		// Each page gets its own single-click listener class, and page changes go to a pager
		// listener; every one of them receives this page.
		imageView1.setOnSingleClickListener(new ImageFullScreenBackListener(this));
		imageView2.setOnSingleClickListener(new ImageFullScreenCloseListener(this));
		imageView3.setOnSingleClickListener(new ImageFullScreenDismissListener(this));
		imageView4.setOnSingleClickListener(new ImageFullScreenExitListener(this));
		viewPager.setOnPageChangeListener(new ImageFullScreenPageListener(this));
	}

	@Override
	public int getPageType() {
		return 10038;
	}

	@Override
	public String getTitle2() {
		return "";
	}

	@Override
	protected void findViews() {
		imageUrls = new ArrayList<String>();
		viewPager = (ViewPager) findView(R.id.vp_image);

		progressBar = (ProgressBar) findView(R.id.progressBar);
		countView = (TextView) findView(R.id.tv_count);

		views = new ArrayList<View>();
		imageView1 = (ZoomImageView) View.inflate(context, R.layout.image_full_screen_item1, null);
		imageView2 = (ZoomImageView) View.inflate(context, R.layout.image_full_screen_item2, null);
		imageView3 = (ZoomImageView) View.inflate(context, R.layout.image_full_screen_item3, null);
		imageView4 = (ZoomImageView) View.inflate(context, R.layout.image_full_screen_item4, null);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.image_full_screen_view;
	}

	@Override
	public void onResume() {
		if (extras != null) {
			// imgPosition is the index of the image to open first; getInt gives 0 when the key is
			// absent.
			int position = extras.getInt("imgPosition");
			initPages(extras.getStringArrayList("imageUrlList").size());

			String imageUrl = null;
			String imgUrl3 = null;
			for (String url : extras.getStringArrayList("imageUrlList")) {
				imageUrl = url;
				// 去掉缩略图后缀，换成原图地址
				String postFix = imageUrl.substring(imageUrl.length() - 3, imageUrl.length());
				if (postFix.equals("jpg")) {
					imgUrl3 = imageUrl.substring(0, imageUrl.length() - 10) + ".jpg";
				} else if (postFix.equals("png")) {
					imgUrl3 = imageUrl.substring(0, imageUrl.length() - 10) + ".png";
				}
				// Each converted URL sits at the same index as its page view, so loadImage can use
				// one position for both lists.
				imageUrls.add(imgUrl3);
			}
			viewPager.setCurrentItem(position);
			loadImage(position);
		}
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * 函数功能描述:初始化图片列表控件
	 */
	private void initPages(int count)
	{
		switch (count) {
			case 1:
				views.add(imageView1);
				break;
			case 2:
				views.add(imageView1);
				views.add(imageView2);
				break;
			case 3:
				views.add(imageView1);
				views.add(imageView2);
				views.add(imageView3);
				break;
			case 4:
				views.add(imageView1);
				views.add(imageView2);
				views.add(imageView3);
				views.add(imageView4);
				break;
			default:
				break;
		}

		// A new adapter is set after views is filled, so the pager is built from the current
		// pages.
		adapter = new ImageFullScreenPagerAdapter(this);
		viewPager.setAdapter(adapter);
	}

	void loadImage(int position) {
		// Shows the spinner, then has Picasso fetch the URL at position into the view at the same
		// position; the callback receives this page.
		progressBar.setVisibility(View.VISIBLE);
		Picasso.with(context).load(imageUrls.get(position))
				.into((ImageView) views.get(position), new ImageFullScreenPicassoCallback(this));
	}

	@Override
	public void onPause() {
		// Both lists are emptied so the next onResume rebuilds them from the extras instead of
		// adding to the old entries.
		imageUrls.clear();
		views.clear();
		progressBar.setVisibility(View.GONE);
		countView.setVisibility(View.GONE);
		imageView1.setImageDrawable(null);
		imageView2.setImageDrawable(null);
		imageView3.setImageDrawable(null);
		imageView4.setImageDrawable(null);
		System.gc();
		super.onPause();
	}
	
	@Override
	public boolean isBackEnabled() {
		return false;
	}
	
	@Override
	public boolean isSwipeEnabled() {
		return false;
	}
}
