/*
 * Downloads the update APK off the UI thread and reports the outcome to SplashActivity's handler:
 * what 16 carries the downloaded File, and what 17 signals failure. The progress dialog is passed
 * to the download helper and is dismissed once either message has been sent.
 */
package com.valronia;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Message;

import com.valronia.utils.RemoteUtils;

import java.io.File;

class ApkDownloadThread extends Thread {

    final SplashActivity activity;
    final ProgressDialog dialog;

    ApkDownloadThread(SplashActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String dest = (new File(Environment.getExternalStorageDirectory(), "/grace.apk")).getAbsolutePath();
        File apk = RemoteUtils.downloadFile("index/downloadApk.do", dest, dialog);
        if (apk != null) {
            Message message = Message.obtain();
            message.what = 16;
            message.obj = apk;
            activity.handler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.what = 17;
            activity.handler.sendMessage(message);
        }
        // Dismissed only after the result message is queued.
        dialog.dismiss();
    }
}
