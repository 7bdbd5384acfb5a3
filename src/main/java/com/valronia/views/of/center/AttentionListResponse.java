/*
 * Fills MyAttentionView's attention list from the server reply. Network errors and message errors
 * both clear the list with an empty ArrayList and put the reason in the header. A message error
 * then returns the base handler's result.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.center.bean.AttentionDepDocListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

import java.util.ArrayList;

class AttentionListResponse extends LoginAwareResponseHandler<AttentionDepDocListBean> {
    final MyAttentionView view;
    AttentionListResponse(MyAttentionView view, Context context, int viewId, boolean needLogin) {
        super(context, viewId, needLogin);
        this.view = view;
    }

    @Override
    public void onError() {
        view.showAttentionList(new ArrayList<>());
        view.showHeaderInfo(this.view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, AttentionDepDocListBean data) {
        // A null body or null list leaves the current list as it was and only shows the no-data
        // header text.
        if (data != null && data.data != null){
            if (data.data.size() > 0){
                view.showAttentionList(data.data);
                // The empty layout is hidden only when at least one entry came back; an empty list
                // still replaces the old entries and shows the header text instead.
                view.emptyLayout.setVisibility(View.GONE);
            }else {
                view.showAttentionList(data.data);
                view.showHeaderInfo("暂无关注数据");
            }
        }else {
            view.showHeaderInfo("暂无关注数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        view.showAttentionList(new ArrayList<>());
        view.showHeaderInfo(message.getDescription());
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }

}
