/*
 * Handles the response to a comment-list request for the topic detail view. On success it records
 * the paging state from the message body, then either shows the comments or shows an empty-result
 * message. A server error or a failed request passes a message to the view's showError, which
 * chooses between the empty view and a toast.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;

import com.valronia.R;
import com.valronia.askandanswer.bean.CommentListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class CommentListCallback extends LoginAwareResponseHandler<CommentListBean> {

    final TopicCommentView topicCommentView;

    CommentListCallback(TopicCommentView topiccommentview, Context context1, int i, boolean flag) {
        super(context1, i, flag);
        topicCommentView = topiccommentview;
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        // The server's description is shown first; the base handler's own handling then decides
        // the return value.
        topicCommentView.showError(mymessage.getDescription());
        return super.onMessageError(mymessage);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }

    @Override
    public void onError() {
        topicCommentView.showError(topicCommentView.context.getResources().getString(R.string.searchError));
    }

    @Override
    public void onSuccess(MyMessage mymessage, CommentListBean commentlistbean) {
        // totalPage and pageNumber are read later by onLoadMore to decide whether another page can
        // be requested.
        topicCommentView.totalPage = mymessage.getBody().getLastPage();
        topicCommentView.pageNumber = mymessage.getBody().getPageNumber();
        topicCommentView.replyCountText.setText((new StringBuilder(String.valueOf(topicCommentView.replyCount))).append("人回复").toString());
        if (commentlistbean != null) {
            if (commentlistbean.data == null || commentlistbean.data.size() <= 0)
                topicCommentView.showError("暂无回复");
            else
                topicCommentView.showComments(commentlistbean);
        } else {
            topicCommentView.showError("暂无数据");
        }
    }
}
