/*
 * On an offline signal, empties the account list and shows the network-unavailable resource string
 * as the result, matching the error paths of CheckInfoDataCallback.
 */
package com.valronia.views.of.center;

import com.valronia.R;
import java.util.ArrayList;

import com.valronia.net.http.OfflineListener;

class CheckInfoLoadCallback implements OfflineListener {
    final CheckInfoView view;

    CheckInfoLoadCallback(CheckInfoView view) {
        this.view = view;
    }

    @Override
    public void onOffline() {
        this.view.showAccountList(new ArrayList<>());
        this.view.showResult(view.context.getResources().getString(R.string.network_unavailable));
    }
}
