/*
 * Posted with a delay from the topic view's event handler; re-runs the collection-status check for
 * the view's current topic.
 */
package com.valronia.views.of.askandanswer;

class TopicRefreshRunnable implements Runnable {

    final TopicCommentView topicCommentView;

    TopicRefreshRunnable(TopicCommentView topiccommentview) {
        topicCommentView = topiccommentview;
    }

    @Override
    public void run() {
        topicCommentView.checkCollectionStatus(topicCommentView.topic);
    }
}
