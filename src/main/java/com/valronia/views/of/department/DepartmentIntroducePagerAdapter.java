/*
 * Pager adapter over the pre-built page views in the introduce view's pageViews list. The page
 * object is the view itself, so isViewFromObject compares by identity and destroyItem removes the
 * list entry at that position.
 */
package com.valronia.views.of.department;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class DepartmentIntroducePagerAdapter extends PagerAdapter {
    final DepartmentIntroduceView introduceView;

    DepartmentIntroducePagerAdapter(DepartmentIntroduceView introduceView) {
        this.introduceView = introduceView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) introduceView.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return introduceView.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) introduceView.pageViews.get(position);
        // Each page's view id is overwritten with its position, so the page at index 2 gets id 2
        // whenever it is instantiated.
        view.setId(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
