/*
 * Handles a page of messages for MessageCenterView. Each successful reply first copies the
 * last-page value and page number from the message body into the view's lastPage and nextPage,
 * even when the list is empty. A non-empty list goes to onMessagesLoaded. Empty or missing data,
 * and all errors, go to onLoadFailed with a reason text.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.center.bean.MessageListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class MessageListResponse extends LoginAwareResponseHandler<MessageListBean> {
    final MessageCenterView view;
    MessageListResponse(MessageCenterView view, Context context, int viewId, boolean needLogin) {
        super(context, viewId, needLogin);
        this.view = view;
    }

    @Override
    public void onError() {
        this.view.onLoadFailed(view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, MessageListBean data) {
        // nextPage takes getPageNumber as returned; nothing is added to it here.
        this.view.lastPage = message.getBody().getLastPage();
        this.view.nextPage = message.getBody().getPageNumber();
        if (data != null){
            if (data.data != null && data.data.size() > 0){
                this.view.onMessagesLoaded(data);
            }else {
                this.view.onLoadFailed("暂无消息");
            }
        }else {
            this.view.onLoadFailed("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        this.view.onLoadFailed(message.getDescription());
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
