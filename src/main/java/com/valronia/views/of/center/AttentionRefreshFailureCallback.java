/*
 * Offline handler for attention requests: it resets MyAttentionView's isLoadingMore flag to false
 * and shows the network-unavailable string as a toast.
 */
package com.valronia.views.of.center;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;
import com.valronia.utils.DialogUtils;

class AttentionRefreshFailureCallback implements OfflineListener {
    final MyAttentionView view;
    AttentionRefreshFailureCallback(MyAttentionView view) {
        this.view = view;
    }

    @Override
    public void onOffline() {
        this.view.isLoadingMore = false;
        DialogUtils.showToast(this.view.context, this.view.context.getResources().getString(R.string.network_unavailable));
    }
}
