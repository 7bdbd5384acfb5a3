/*
 * Reports a no-network event through the red wallet view's onLoadError with a fixed "network not
 * connected" text.
 */
package com.valronia.views.of.center;

import com.valronia.net.http.OfflineListener;

/**
 * @desc 网络连接失败回调
 */
class RedWalletNetworkCallback implements OfflineListener {

    final MyRedWalletView redWalletView;

    RedWalletNetworkCallback(MyRedWalletView redWalletView) {
        this.redWalletView = redWalletView;
    }

    @Override
    public void onOffline() {
        redWalletView.onLoadError("网络未连接...");
    }
}
