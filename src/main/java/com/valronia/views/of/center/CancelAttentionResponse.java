/*
 * Handles the reply to cancelling one attention entry at an adapter position fixed at
 * construction. Every outcome resets MyAttentionView's isLoadingMore to false. On success, the
 * node at that position is removed from both the visible and the full node lists, and the adapter
 * is redrawn. Errors only report a message.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class CancelAttentionResponse extends LoginAwareResponseHandler<Void> {
    final MyAttentionView view;

    final int position;
    CancelAttentionResponse(MyAttentionView view, Context context, int viewId, boolean needLogin, int position) {
        super(context, viewId, needLogin);
        this.view = view;
        this.position = position;
    }

    @Override
    public void onError() {
        this.view.isLoadingMore = false;
        DialogUtils.showToast(this.view.context, this.view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, Void data) {
        // The same stored position is applied to both lists, so it must still point at the
        // cancelled node when this reply arrives.
        view.adapter.getVisibleNodes().remove(position);
        view.adapter.getAllNodes().remove(position);
        view.adapter.notifyDataSetChanged();
        DialogUtils.showToast(this.view.context,"取消医生关注成功");
        view.isLoadingMore = false;
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        view.showHeaderInfo(message.getDescription());
        view.isLoadingMore = false;
        return super.onMessageError(message);
    }
}
