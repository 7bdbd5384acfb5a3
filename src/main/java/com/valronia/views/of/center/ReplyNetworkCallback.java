/*
 * Reports a no-network event through the reply view's showError with a fixed "network not
 * connected" text.
 */
package com.valronia.views.of.center;

import com.valronia.net.http.OfflineListener;

/**
 * @desc 网络加载失败回调
 */
class ReplyNetworkCallback implements OfflineListener {

    final MyReplyView replyView;

    ReplyNetworkCallback(MyReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public void onOffline() {
        replyView.showError("网络未连接...");
    }
}
