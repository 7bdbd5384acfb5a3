/*
 * Pages through the item view's prebuilt pageViews list, where page index i maps straight to
 * pageViews element i. A page's view is added to the pager container when shown and removed when
 * destroyed.
 */
package com.valronia.views.of.askandanswer;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class AskAndAnswerPagerAdapter extends PagerAdapter {

    final AskAndAnswerItemView itemView;

    AskAndAnswerPagerAdapter(AskAndAnswerItemView askandanswerlistactivity) {
        super();
        itemView = askandanswerlistactivity;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View) itemView.pageViews.get(i));
    }

    @Override
    public int getCount() {
        return itemView.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        View view = (View) itemView.pageViews.get(i);
        viewgroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough to match them.
        return view == obj;
    }
}
