/*
 * Offline listener for HomeActivity requests that ignores the offline case, so no offline feedback
 * comes from here.
 */
package com.valronia;

import com.valronia.net.http.OfflineListener;

class HomeRequestCallback implements OfflineListener {

    final HomeActivity activity;

    HomeRequestCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffline() {
        //do nothing
    }
}
