/*
 * Single-page ViewPager adapter for BannerListView, titled with a fixed label and using the first
 * view in owner.pageViews. Unlike the category adapter, it requests no data: each instantiation
 * installs a new, empty BannerContentAdapter2 as owner.listAdapter.
 */
package com.valronia.views.of.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valronia.R;
import com.valronia.layout.view.XListView;

import java.util.ArrayList;

class HotPagerAdapter extends PagerAdapter {
    final BannerListView owner;

    HotPagerAdapter(BannerListView owner) {
        this.owner = owner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by its index in pageViews, which is the same view instantiateItem
        // added.
        container.removeView(owner.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "热门";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        XListView listView = (XListView) owner.pageViews.get(position);
        // The empty readFlag means rows show their creation time rather than read counts.
        owner.listAdapter = new BannerContentAdapter2(owner,
                owner.context, new ArrayList(),
                R.layout.item_for_home_list, "");
        listView.setAdapter(owner.listAdapter);
        container.addView(listView);
        return listView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
