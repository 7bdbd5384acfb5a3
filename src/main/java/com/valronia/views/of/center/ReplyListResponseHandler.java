/*
 * Handles the reply-list response for the reply view. Paging values go into lastPage and nextPage,
 * and a non-empty list goes to handleListResult. Failures, server errors and empty results all
 * surface through showError, each with its own text.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.askandanswer.bean.CommentListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

/**
 * @desc 用于处理我的回复列表网络请求回调
 */
class ReplyListResponseHandler extends LoginAwareResponseHandler<CommentListBean> {

    final MyReplyView replyView;

    ReplyListResponseHandler(MyReplyView replyView, Context context, int requestCode,
                             boolean returnToMainViewAfterException) {
        super(context, requestCode, returnToMainViewAfterException);
        this.replyView = replyView;
    }

    @Override
    public void onError() {
        // 显示数据加载失败
        replyView.showError(replyView.context.getResources().getString(R.string.err_load_data));
    }

    @Override
    public void onSuccess(MyMessage message, CommentListBean bodyInfo) {
        // 数据加载成功
        replyView.lastPage = message.getBody().getLastPage();
        // getPageNumber is the page that a load-more asks for.
        replyView.nextPage = message.getBody().getPageNumber();
        // This check runs after the paging fields are set, so those fields update even for an
        // empty page.
        if (bodyInfo != null) {
            // A null body shows "no data"; a null or empty list shows "no replies".
            if (bodyInfo.data != null && bodyInfo.data.size() > 0) {
                replyView.handleListResult(bodyInfo);
            } else {
                replyView.showError("暂无回复");
            }
        } else {
            replyView.showError("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        // 显示服务器端返回错误信息
        replyView.showError(message.getDescription());
        // Returns whatever the base handler decides once the server's description has been shown.
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
