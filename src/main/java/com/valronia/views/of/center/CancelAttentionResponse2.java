/*
 * Handles the reply to a cancel-attention request for one list row, whose index is fixed when the
 * handler is built. Every outcome clears the attention view's isRefreshing flag. Success also
 * drops the row from the adapter and redraws the list, while failures are reported by toast or
 * through the view's header.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

/**
 * 用于处理取消科室关注网络请求回调
 */
class CancelAttentionResponse2 extends LoginAwareResponseHandler<Void> {

    final MyAttentionView attentionView;
    /**
     * Index of the cancelled row in the adapter's lists, captured when the request was sent and
     * used as-is when the reply arrives.
     */
    final int position;

    CancelAttentionResponse2(MyAttentionView attentionView, Context context, int requestCode,
                             boolean returnToMainViewAfterException, int position) {
        super(context, requestCode, returnToMainViewAfterException);
        this.attentionView = attentionView;
        this.position = position;
    }

    @Override
    public void onError() {
        // 显示数据加载失败
        attentionView.isRefreshing = false;
        DialogUtils.showToast(attentionView.context, attentionView.context.getResources().getString(R.string.err_load_data));
    }

    @Override
    public void onSuccess(MyMessage message, Void bodyInfo) {
        // 取消关注成功
        attentionView.adapter.getVisibleNodes().remove(position);
        attentionView.adapter.getAllNodes().remove(position);
        // The redraw comes after both removals, so the adapter renders with both node lists
        // already updated.
        attentionView.adapter.notifyDataSetChanged();
        DialogUtils.showToast(attentionView.context, "取消科室关注成功");
        attentionView.isRefreshing = false;
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        // 显示服务器端返回错误信息
        attentionView.showHeaderInfo(message.getDescription());
        attentionView.isRefreshing = false;
        // After the header is updated, the base handler's decision is returned unchanged.
        return super.onMessageError(message);
    }
}
