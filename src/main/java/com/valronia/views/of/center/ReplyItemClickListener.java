/*
 * When a row of the reply list is tapped, stores that comment as the reply view's currentComment
 * and requests the topic it belongs to. The reply goes to ReplyTopicResponseHandler with request
 * code 1200. That handler reaches the reply view back through this listener to open the topic
 * screen.
 */
package com.valronia.views.of.center;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.askandanswer.bean.CommentListBean;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 回复item点击事件监听
 */
class ReplyItemClickListener implements AdapterView.OnItemClickListener {

    final MyReplyView replyView;

    ReplyItemClickListener(MyReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        replyView.currentComment = (CommentListBean.CommentBean) replyView.replyList.getItemAtPosition(position);
        //查看话题详情
        Map<String, String> getParams = new HashMap<>();
        // Only the comment's articleId and the session id are sent; the topic is looked up by its
        // article id.
        getParams.put("articleId", replyView.currentComment.articleId);
        getParams.put("sessionId", AppConfig.sessionId);
        RequestSender<TopicListBean> requestSender = new RequestSender<>();
        requestSender.send(replyView.context, "wenzhang/viewTopic.do",
                getParams, null, new ReplyTopicResponseHandler(this, replyView.context, 1200, true));
    }
}
