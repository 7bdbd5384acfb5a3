/*
 * PagerAdapter that pages through the views held in owner.pageViews. Each page's key object is the
 * View itself, so the pager matches keys to views by identity.
 */
package com.valronia.views.of.doctor;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class EvaluationPagerAdapter extends PagerAdapter {
    final DoctorEvaluationView owner;

    EvaluationPagerAdapter(DoctorEvaluationView doctorevaluationview) {
        super();
        owner = doctorevaluationview;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        // Removes the view found at the same index in pageViews, so pageViews must not change
        // order while pages are attached.
        viewgroup.removeView((View) owner.pageViews.get(i));
    }

    @Override
    public int getCount() {
        return owner.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        // The stored view is attached and returned as its own key; isViewFromObject relies on
        // this.
        View view = (View) owner.pageViews.get(i);
        viewgroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
