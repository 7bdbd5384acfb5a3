/*
 * Supplies a ViewPager with one page per entry in the owning BannerListView's categories. Each
 * page's view comes from owner.pageViews at the same index, so that list must hold at least as
 * many views as there are categories. Creating a page binds its list and requests its first page
 * of content.
 */
package com.valronia.views.of.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valronia.layout.view.XListView;

class BannerCategoryPagerAdapter extends PagerAdapter {
    final BannerListView owner;

    BannerCategoryPagerAdapter(BannerListView owner) {
        this.owner = owner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(owner.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return owner.categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return owner.categories.get(position).getCategoryName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        XListView listView = (XListView) owner.pageViews.get(position);
        owner.bindListView(listView, position);
        // Page 1 with false starts a fresh list for the category instead of appending to a cached
        // one.
        owner.loadCategoryContent(owner.categories.get(position)
                .getCategoryId(), listView, 1, false);
        container.addView(listView);
        return listView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
