/*
 * Fetches the topic behind a message in MessageCenterView and opens TopicCommentView for the first
 * topic returned. The topic goes into the view's extras under "topicComment" and its articleId
 * under "commentId", and the Bundle is created if missing. Null data shows a try-later toast, and
 * network and message errors also show toasts.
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

class TopicListResponse extends LoginAwareResponseHandler<TopicListBean> {

    final MessageCenterView view;

    TopicListResponse(MessageCenterView view, Context context, int viewId, boolean needLogin) {
        super(context, viewId, needLogin);
        this.view = view;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, TopicListBean data) {
        if (data != null){
            // A non-null body with an empty or null list falls through with no toast and no
            // navigation.
            if (data.data != null && data.data.size() > 0){
                TopicListBean.Topic topic = data.data.get(0);
                if (view.extras == null){
                    view.extras = new Bundle();
                }
                view.extras.putSerializable("topicComment",topic);
                view.extras.putSerializable("commentId",topic.articleId);
                // Extras stays on the view after navigating, so these keys remain for later
                // screens opened with it.
                ViewNavigator.getInstance().navigateTo(TopicCommentView.class,view.extras,true,false);
            }
        }else {
            DialogUtils.showToast(view.context,"数据请求出错，请稍后再试...");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(view.context, message.getDescription());
        return super.onMessageError(message);
    }
}
