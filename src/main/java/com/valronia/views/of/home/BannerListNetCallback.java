/*
 * Reacts to a lost connection during a list load. It resets that XListView so its refresh or
 * load-more indicator ends, then shows a no-connection toast.
 */
package com.valronia.views.of.home;

import com.valronia.R;
import com.valronia.layout.view.XListView;
import com.valronia.net.http.OfflineListener;
import com.valronia.utils.DialogUtils;

/**
 * @Description:断网
 * @类名：BannerListNetCallback
 */
class BannerListNetCallback implements OfflineListener {
    final XListView listView;

    BannerListNetCallback(BannerListView owner, XListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    final BannerListView owner;

    @Override
    public void onOffline() {
        owner.resetListView(listView);
        DialogUtils.showToast(owner.context,
                owner.context.getResources().getString(R.string.network_no_connect));
    }
}
