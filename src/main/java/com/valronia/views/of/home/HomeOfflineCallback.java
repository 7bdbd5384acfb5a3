/*
 * Reacts to a lost connection during a home request by showing a no-connection toast, without
 * changing any of HomeView's views.
 */
package com.valronia.views.of.home;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;
import com.valronia.utils.DialogUtils;

class HomeOfflineCallback implements OfflineListener {
    final HomeView owner;

    HomeOfflineCallback(HomeView owner) {
        this.owner = owner;
    }

    @Override
    public void onOffline() {
        DialogUtils.showToast(owner.context,
                owner.context.getResources().getString(R.string.network_no_connect));
    }
}
