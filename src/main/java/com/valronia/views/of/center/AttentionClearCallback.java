/*
 * Offline fallback for the attention list: it empties the list and shows the network-unavailable
 * string in the header in place of data.
 */
package com.valronia.views.of.center;

import java.util.ArrayList;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;

class AttentionClearCallback implements OfflineListener {
    final MyAttentionView view;
    AttentionClearCallback(MyAttentionView view) {
        this.view = view;
    }

    @Override
    public void onOffline() {
        view.showAttentionList(new ArrayList<>());
        view.showHeaderInfo(this.view.context.getResources().getString(R.string.network_unavailable));
    }
}
