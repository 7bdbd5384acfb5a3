/*
 * Reacts to a lost connection while BannerListView loads its categories by showing the owner's
 * error view with a fixed not-connected message, rather than a toast.
 */
package com.valronia.views.of.home;

import com.valronia.net.http.OfflineListener;

/**
 * @Description:断网
 * @类名：BannerListOfflineCallback
 */
class BannerListOfflineCallback implements OfflineListener {
    final BannerListView owner;

    BannerListOfflineCallback(BannerListView owner) {
        this.owner = owner;
    }

    @Override
    public void onOffline() {
        owner.showError("网络未连接...");
    }
}
