/*
 * Posts what 15 to the splash handler when the version check finds the device offline; the handler
 * then schedules navigation anyway.
 */
package com.valronia;

import android.os.Message;

import com.valronia.net.http.OfflineListener;

class SplashRequestCallback implements OfflineListener {

    final SplashActivity activity;

    SplashRequestCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffline() {
        Message msg = Message.obtain();
        msg.what = 15;
        activity.handler.sendMessage(msg);
    }
}
