/*
 * Offline handler for MessageCenterView that reports a fixed not-connected text through
 * onLoadFailed, the same path used for empty or failed loads.
 */
package com.valronia.views.of.center;

import com.valronia.net.http.OfflineListener;

class NetworkUnavailableCallback implements OfflineListener {

    final MessageCenterView view;

    NetworkUnavailableCallback(MessageCenterView view) {
        this.view = view;
    }

    @Override
    public void onOffline() {
        this.view.onLoadFailed("网络未连接...");
    }
}
