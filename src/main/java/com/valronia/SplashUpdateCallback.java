/*
 * Callback for the optional update dialog: confirming starts the download, and dismissing without
 * having confirmed schedules the normal navigation, so the app continues on the current version.
 */
package com.valronia;

import com.valronia.utils.DialogCallback;

class SplashUpdateCallback implements DialogCallback {

    final SplashActivity activity;

    SplashUpdateCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.updateConfirmed = true;
        activity.checkStorageAndDownload();
    }

    @Override
    public void onCancel() {
        activity.updateConfirmed = false;
    }

    @Override
    public void onDismiss() {
        if (!activity.updateConfirmed)
            activity.scheduleNavigation();
    }
}
