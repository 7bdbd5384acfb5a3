/*
 * Pager adapter over a fixed list of page views, where each page's key object is the view itself.
 */
package com.valronia.signcalender;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class SignPagerAdapter extends PagerAdapter{
	final SignCalendar calendar;
	public List<View> views;
	
	public SignPagerAdapter(SignCalendar paramSignCalendar, List<View> paramArrayList){
		super();
		this.calendar = paramSignCalendar;
		this.views = paramArrayList;
	}

	/**
	 * Removes the view at the same position from the pager and leaves the list unchanged.
	 */
	public void destroyItem(View paramView, int paramInt, Object paramObject)
	{
		((ViewPager)paramView).removeView((View)this.views.get(paramInt));
	}

	public int getCount()
	{
		return this.views.size();
	}

	/**
	 * Adds the page's view to the pager and returns that same view as its key, which
	 * isViewFromObject then matches by identity.
	 */
	public Object instantiateItem(View paramView, int paramInt)
	{
		((ViewPager)paramView).addView((View)this.views.get(paramInt), 0);
		return this.views.get(paramInt);
	}

	  public boolean isViewFromObject(View paramView, Object paramObject)
	  {
	    return paramView == paramObject;
	  }
}
