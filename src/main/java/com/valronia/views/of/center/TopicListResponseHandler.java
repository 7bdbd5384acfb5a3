/*
 * Handles the topic-list response for the topic view. Paging values go into lastPage and nextPage,
 * and a non-empty list goes to handleListResult. Failures, server errors and empty results all
 * surface through showError, each with its own text.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

/**
 * @desc 用于处理我的话题列表网络请求回调
 */
class TopicListResponseHandler extends LoginAwareResponseHandler<TopicListBean> {

    final MyTopicView topicView;

    TopicListResponseHandler(MyTopicView topicView, Context context, int requestCode,
                             boolean returnToMainViewAfterException) {
        super(context, requestCode, returnToMainViewAfterException);
        this.topicView = topicView;
    }

    @Override
    public void onError() {
        // 显示数据加载失败
        topicView.showError(topicView.context.getResources().getString(R.string.err_load_data));
    }

    @Override
    public void onSuccess(MyMessage message, TopicListBean bodyInfo) {
        // 数据加载成功
        topicView.lastPage = message.getBody().getLastPage();
        // getPageNumber is the page that a load-more asks for.
        topicView.nextPage = message.getBody().getPageNumber();
        // This check runs after the paging fields are set, so those fields update even for an
        // empty page.
        if (bodyInfo != null) {
            // A null body shows "no data"; a null or empty list shows "no topics".
            if (bodyInfo.data != null && bodyInfo.data.size() > 0) {
                topicView.handleListResult(bodyInfo);
            } else {
                topicView.showError("暂无话题");
            }
        } else {
            topicView.showError("暂无数据");
        }

    }

    @Override
    public boolean onMessageError(MyMessage message) {
        // 显示服务器端返回错误信息
        topicView.showError(message.getDescription());
        // Returns whatever the base handler decides once the server's description has been shown.
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
