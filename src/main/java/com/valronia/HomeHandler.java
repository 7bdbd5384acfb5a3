/*
 * Handler for HomeActivity in which any delivered message, whatever its what code, clears the
 * static HomeActivity.exitPending flag.
 */
package com.valronia;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {

    final HomeActivity activity;

    HomeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HomeActivity.exitPending = false;
    }
}
