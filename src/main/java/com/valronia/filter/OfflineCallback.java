/*
 * Shows 网络未连接 in the loading layout when the request sender calls onOffline, replacing the spinner
 * with the message.
 */
package com.valronia.filter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.net.http.OfflineListener;

class OfflineCallback implements OfflineListener {
    final SortListLoader owner;
    final RelativeLayout layout;
    final TextView messageView;
    final ProgressBar progressBar;

    OfflineCallback(SortListLoader owner, RelativeLayout layout, TextView messageView, ProgressBar progressBar) {
        this.owner = owner;
        this.layout = layout;
        this.messageView = messageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onOffline() {
        layout.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText("网络未连接");
        // Only the spinner is hidden; the layout stays visible so the message remains on screen
        // until a later load changes it.
        progressBar.setVisibility(View.GONE);
    }
}
