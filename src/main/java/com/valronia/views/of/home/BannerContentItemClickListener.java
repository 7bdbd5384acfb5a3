/*
 * Opens the detail view for a tapped item in one category page of BannerListView, then bumps that
 * item's hot count. The item is looked up in owner.contentsByCategory under the category id at
 * this listener's page index, so that category's content must already be cached. Navigation reuses
 * the owner's shared extras bundle, clearing it first. Afterwards the count is reported remotely,
 * incremented locally, and the list adapter is refreshed.
 */
package com.valronia.views.of.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.utils.LogUtils;
import com.valronia.utils.RemoteUtils;
import com.valronia.view.base.ViewNavigator;

/**
 * @类名：BannerContentItemClickListener
 */
class BannerContentItemClickListener implements AdapterView.OnItemClickListener {
    final BannerListView owner;
    /**
     * Index into owner.categories of the page this listener serves, fixed when the listener is
     * created.
     */
    final int position;

    BannerContentItemClickListener(BannerListView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        LogUtils.logError(owner.contentsByCategory.get(
                owner.categories.get(position).getCategoryId()).size() + "个数据");

        // The click position counts the list's header row, so it is offset by one: a tap at
        // position 1 reads cached item 0.
        String bannerUrl = owner.contentsByCategory
                .get(owner.categories.get(position).getCategoryId())
                .get(arg2 - 1).getUrl();
        LogUtils.logError("点击了 "
                + owner.categories.get(position).getCategoryName() + " 里的第"
                + arg2 + "个数据" + "\n标题:  "
                + owner.contentsByCategory
                .get(owner.categories
                        .get(position).getCategoryId())
                .get(arg2 - 1).getTitle());
        if (owner.extras == null)
            owner.extras = new Bundle();
        else
            owner.extras.clear();
        owner.extras.putString("BannerUrl", bannerUrl);
        ViewNavigator.getInstance().navigateTo(
                BannerInfomationView.class,
                owner.extras, true, false);
        RemoteUtils.addHealthyHot(owner.context, owner.contentsByCategory
                .get(owner.categories
                        .get(position).getCategoryId())
                .get(arg2 - 1).getHealthyId());
        owner.contentsByCategory.get(owner.categories
                .get(position).getCategoryId())
                .get(arg2 - 1)
                .setHot(owner.contentsByCategory.get(owner.categories
                        .get(position).getCategoryId())
                        .get(arg2 - 1).getHot() + 1);

        owner.listAdapter.notifyDataSetChanged();

    }
}
