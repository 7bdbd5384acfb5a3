/*
 * Pager adapter over the pre-built page views in the evaluation view's pageViews list. Each page
 * object is the view itself, which is why isViewFromObject compares by identity.
 */
package com.valronia.views.of.department;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class DepartmentEvaluationPagerAdapter extends PagerAdapter {
    final DepartmentEvaluationView evaluationView;

    DepartmentEvaluationPagerAdapter(DepartmentEvaluationView evaluationView) {
        this.evaluationView = evaluationView;
    }

    @Override
    public int getCount() {
        return evaluationView.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the list's view at that position rather than the passed object. The two are the
        // same view, because instantiateItem returns it.
        container.removeView((View) evaluationView.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) evaluationView.pageViews.get(position);
        container.addView(view);
        return view;
    }
}
