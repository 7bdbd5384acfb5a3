/*
 * Opens the detail view for a tapped home content item and counts the view. The URL goes into the
 * owner's shared extras bundle, the hot count is reported remotely and incremented locally, the
 * adapter redraws, and an analytics event is logged through MobclickAgent.
 */
package com.valronia.views.of.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.bean.BannerContentBean;
import com.valronia.utils.RemoteUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.ViewNavigator;
import com.umeng.analytics.MobclickAgent;

class HomeBannerItemClickListener implements AdapterView.OnItemClickListener {
    final HomeView owner;

    HomeBannerItemClickListener(HomeView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = owner.contentItems.get(position)
                .getUrl();
        // Items with an empty URL do nothing at all, so their hot count is neither reported nor
        // incremented.
        if (StringUtils.isEmpty(url))
            return;
        if (owner.extras == null)
            owner.extras = new Bundle();
        else
            owner.extras.clear();
        owner.extras.putString("BannerUrl", url);
        ViewNavigator.getInstance().navigateTo(
                BannerInfomationView.class,
                owner.extras, true, false);
        BannerContentBean.DataBean item = owner.contentItems.get(position);
        RemoteUtils
                .addHealthyHot(owner.context, item.getHealthyId());
        item.setHot(item.getHot() + 1);
        owner.contentAdapter.notifyDataSetChanged();
        MobclickAgent
                .onEvent(owner.context, "home_jiankangketang");
    }
}
