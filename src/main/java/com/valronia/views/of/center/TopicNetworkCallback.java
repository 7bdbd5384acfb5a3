/*
 * Reports a no-network event through the topic view's showError with a fixed "network not
 * connected" text.
 */
package com.valronia.views.of.center;

import com.valronia.net.http.OfflineListener;

/**
 * @desc 网络连接状态回调
 */
class TopicNetworkCallback implements OfflineListener {

    final MyTopicView topicView;

    TopicNetworkCallback(MyTopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public void onOffline() {
        topicView.showError("网络未连接...");
    }
}
