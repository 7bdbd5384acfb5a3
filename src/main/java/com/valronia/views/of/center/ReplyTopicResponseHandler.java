/*
 * Receives the topic fetched after a tap on a reply and opens the topic comment screen. It reaches
 * the reply view through the click listener that sent the request. The first topic in the reply is
 * stored in the view's extras bundle, which is created if absent, under the topic and comment-id
 * keys before navigating. Failures are shown as toasts.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.os.Bundle;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.askandanswer.TopicCommentView;

/**
 * @desc 用于处理话题详情网络请求回调
 */
class ReplyTopicResponseHandler extends LoginAwareResponseHandler<TopicListBean> {

    final ReplyItemClickListener itemClickListener;

    ReplyTopicResponseHandler(ReplyItemClickListener itemClickListener, Context context, int requestCode,
                                    boolean returnToMainViewAfterException) {
        super(context, requestCode, returnToMainViewAfterException);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onError() {
        // 显示数据加载失败
        DialogUtils.showToast(itemClickListener.replyView.context, itemClickListener.replyView.context.getResources().getString(R.string.err_load_data));
    }

    @Override
    public void onSuccess(MyMessage message, TopicListBean bodyInfo) {
        // 数据加载成功
        if (bodyInfo != null) {
            if (bodyInfo.data!= null && bodyInfo.data.size() > 0) {
                // Only the first topic is read, since the request asked for a single article by
                // id.
                TopicListBean. Topic topic = bodyInfo.data.get(0);
                if (itemClickListener.replyView.extras == null) {
                    itemClickListener.replyView.extras = new Bundle();
                }
                itemClickListener.replyView.extras.putSerializable("topicComment", topic);
                // The commentId key carries the topic's articleId.
                itemClickListener.replyView.extras.putSerializable("commentId", topic.articleId);
                ViewNavigator.getInstance().navigateTo(TopicCommentView.class, itemClickListener.replyView.extras, true, false);
            }
        } else {
            // A null body gets a generic "request failed, try again later" toast.
            DialogUtils.showToast(itemClickListener.replyView.context, "数据请求出错，请稍后再试...");
        }
        }

    @Override
    public boolean onMessageError(MyMessage message) {
        // 显示服务器端返回错误信息
        DialogUtils.showToast(itemClickListener.replyView.context, message.getDescription());
        return super.onMessageError(message);
    }
}
