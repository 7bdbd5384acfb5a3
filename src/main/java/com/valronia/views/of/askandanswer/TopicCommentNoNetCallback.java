/*
 * Offline handler for comment loading that passes the not-connected text to showError, which picks
 * the empty view or a toast by load mode.
 */
package com.valronia.views.of.askandanswer;

import com.valronia.net.http.OfflineListener;

class TopicCommentNoNetCallback implements OfflineListener {

    final TopicCommentView topicCommentView;

    TopicCommentNoNetCallback(TopicCommentView topiccommentview) {
        topicCommentView = topiccommentview;
    }

    @Override
    public void onOffline() {
        topicCommentView.showError("网络未连接...");
    }
}
