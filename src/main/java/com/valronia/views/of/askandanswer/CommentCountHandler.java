/*
 * Runs on the thread it was created on and, for message code 1 only, rewrites the topic view's
 * reply-count label from its current replyCount; any other code is ignored.
 */
package com.valronia.views.of.askandanswer;

import android.os.Handler;
import android.os.Message;

//主线程中，用来修改评论数
class CommentCountHandler extends Handler {

    final TopicCommentView topicCommentView;

    CommentCountHandler(TopicCommentView topiccommentview) {
        super();
        topicCommentView = topiccommentview;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                topicCommentView.replyCountText.setText((new StringBuilder(String.valueOf(topicCommentView.replyCount))).append("人回复").toString());
                return;
        }
    }
}
