/*
 * Pages a ViewPager through the view's pageViews list. Each view is added to the container when it
 * is instantiated and removed when it is destroyed.
 */
package com.valronia.views.of.doctor;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class DoctorIntroPagerAdapter extends PagerAdapter {
	final DoctorIntroduceView view;
	
	DoctorIntroPagerAdapter(DoctorIntroduceView doctorIntroduceView) {
		this.view = doctorIntroduceView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) this.view.pageViews.get(position));
	}

	@Override
	public int getCount() {
		return this.view.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View pageView = (View) this.view.pageViews.get(position);
		// The page view itself is returned as the page key, so isViewFromObject can compare by
		// identity; the view's id is set to its position first.
		pageView.setId(position);
		container.addView(pageView);
		return pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
