/*
 * Turns the splash screen's what codes into actions on the UI thread: a version result with
 * requeUpdate "2" forces an update and "1" offers one, both deleting homeCache.txt; otherwise, and
 * for errors, offline, download failure and unknown codes, it schedules navigation. A downloaded
 * file goes to installApk.
 */
package com.valronia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valronia.utils.FileUtils;

import java.io.File;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                if ("2".equals(activity.versionInfo.get("requeUpdate"))) {
                    FileUtils.deleteFile("homeCache.txt");
                    activity.showForceUpdateDialog();
                    break;
                }
                if ("1".equals(activity.versionInfo.get("requeUpdate"))) {
                    activity.showUpdateDialog();
                    FileUtils.deleteFile("homeCache.txt");
                    break;
                }
                activity.scheduleNavigation();
                break;
            case 11:
                activity.scheduleNavigation();
                break;
            case 15:
                activity.scheduleNavigation();
                break;
            case 16:
                // Set by ApkDownloadThread; installApk also handles a null file.
                File apk = (File) msg.obj;
                activity.installApk(apk);
                break;
            case 17:
                Toast.makeText(activity, "下载最新版本失败!", Toast.LENGTH_SHORT).show();
                activity.scheduleNavigation();
                break;
            // What 18 is consumed without any action, unlike unknown codes, which navigate.
            case 18:
                break;
            default:
                activity.scheduleNavigation();
                break;
        }
    }
}
