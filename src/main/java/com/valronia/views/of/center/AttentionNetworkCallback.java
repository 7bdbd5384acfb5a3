/*
 * When the request layer reports no network, clears the attention view's isRefreshing flag and
 * toasts the network-unavailable string from the app resources.
 */
package com.valronia.views.of.center;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;
import com.valronia.utils.DialogUtils;

/**
 * @desc 网络连接状态回调
 */
class AttentionNetworkCallback implements OfflineListener {

    final MyAttentionView attentionView;

    AttentionNetworkCallback(MyAttentionView attentionView) {
        this.attentionView = attentionView;
    }

    @Override
    public void onOffline() {
        // 显示错误信息
        attentionView.isRefreshing = false;
        // The text is looked up through the view's own context, so that context must still be set
        // when this callback fires.
        DialogUtils.showToast(attentionView.context, attentionView.context.getResources().getString(R.string.network_unavailable));
    }
}
