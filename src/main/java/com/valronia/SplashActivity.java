/*
 * Splash screen that asks the server whether a newer app version exists, then routes to the guide
 * on first launch or to home otherwise. checkVersion sends the request, and its callbacks post
 * what codes to the SplashHandler, which either shows an update dialog or calls
 * scheduleNavigation. Navigation is delayed so that about two seconds pass from the request, and
 * the navigated flag lets navigateToMain act at most once.
 */
package com.valronia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {

    /**
     * Set on first navigation and on destroy; once true, navigateToMain returns immediately.
     */
    private boolean navigated;
    /**
     * Version response data, replaced wholesale by VersionCheckCallback; SplashHandler reads
     * requeUpdate and showUpdateDialog reads message.
     */
    Map<String, String> versionInfo;
    /**
     * True after the user confirms an update dialog, false after cancel; read by the dialog
     * dismiss callbacks and by onRestart.
     */
    boolean updateConfirmed;
    long startTime;
    Handler handler;

    public SplashActivity() {
        navigated = false;
        versionInfo = new HashMap<String, String>();
        // Built in the constructor on the main thread, so messages sent from the download thread
        // are handled on the UI thread.
        handler = new SplashHandler(this);
    }

    private void setupServerSwitch() {
        ImageView testServerView = (ImageView) findViewById(R.id.flag_test);
        ImageView formalServerView = (ImageView) findViewById(R.id.flag_formal);
        boolean debugMode = AppConfig.isLogEnabled;
        if (!debugMode) {
            testServerView.setVisibility(View.GONE);
            formalServerView.setVisibility(View.GONE);
        } else {
            testServerView.setOnClickListener(new TestServerClickListener(this));
            formalServerView.setOnClickListener(new FormalServerClickListener(this));
        }
    }

    private void checkVersion() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The installed version code is sent as a string; it is -1 if the package lookup failed.
        params.put("versionNo", getVersionCode() + "");
        params.put("versionType", "android");
        // Recorded before sending, so the wait for the response counts towards the two-second
        // splash.
        startTime = System.currentTimeMillis();
        RequestSender sender = new RequestSender();
        sender.setOfflineHandler(new SplashRequestCallback(this));
        // The outcome reaches the handler as what 10 with data, what 11 on error or empty data, or
        // what 15 when offline.
        sender.send(this, "index/checkVersion.do", params, null, new VersionCheckCallback(this, this, 1500, false));
    }

    final void showUpdateDialog() {
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.setCallback(new SplashUpdateCallback(this));
        String message = versionInfo.get("message") == null
                ? "检查到 【e患者说】 有新版本，建议您下载更新！"
                : versionInfo.get("message");
        dialogUtils.showDialog(this, message, "下载更新", "以后再说");
        dialogUtils.getDialog().setCanceledOnTouchOutside(false);
    }

    final void checkStorageAndDownload() {
        // The download needs external storage in the mounted state; otherwise only a toast is
        // shown and no navigation is scheduled here.
        boolean flag = Environment.getExternalStorageState().equals("mounted");
        if (flag)
            showDownloadProgress();
        else
            DialogUtils.showToast(this, "SD卡不可用，无法现在更新下载!");
    }

    private void showDownloadProgress() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(1);
        dialog.setTitle("提醒");
        dialog.setMessage("正在下载安装包");
        dialog.setProgressNumberFormat("%1d Kb/%2d Kb");
        dialog.show();
        new ApkDownloadThread(this, dialog).start();
    }

    private int getVersionCode() {
        int version = -1;
        PackageManager packageManager = getPackageManager();
        try {
            version = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    final void showForceUpdateDialog() {
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.setCallback(new ForceUpdateCallback(this));
        dialogUtils.showDialog(this, "【e患者说】当前版本无法使用，请下载更新！", "下载更新", "直接退出");
        dialogUtils.getDialog().setCanceledOnTouchOutside(false);
    }

    final void scheduleNavigation() {
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        // Example: a response after 500 ms gives a 1500 ms delay; after 2500 ms the delay is -500
        // and the task runs as soon as the queue is free.
        long delay = 2000L - elapsed;
        handler.postDelayed(new SplashNavigationTask(this), delay);
    }

    protected void navigateToMain() {
        if (navigated) {
            return;
        }
        navigated = true;
        boolean isFinished = false;
        SharedPreferences preferences = getSharedPreferences("config", 0);
        // isFirstEnter defaults to true, so a fresh install goes to the guide; the flag is then
        // cleared with a synchronous commit.
        if (preferences.getBoolean("isFirstEnter", true)) {
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            startActivity(intent);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstEnter", false);
            editor.commit();
            isFinished = true;
        } else {
            Intent intent2 = new Intent(SplashActivity.this, HomeActivity.class);
            startActivity(intent2);
            isFinished = true;
        }
        if (isFinished) {
            finish();
        }
    }

    /**
     * Accepts the downloaded APK only if it parses, declares this app's package name and carries a
     * signature array equal element by element to the installed app's; a lookup failure also
     * yields false.
     */
    private boolean hasSameSignature(File file) {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo archive = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void installApk(File file) {
        // A null or rejected file is deleted, reported with a toast, and the app continues through
        // scheduleNavigation.
        if (file == null || !hasSameSignature(file)) {
            if (file != null) {
                file.delete();
            }
            DialogUtils.showToast(this, "下载最新版本失败!");
            scheduleNavigation();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // The package installer is opened by a VIEW intent on the file URI with the APK MIME type.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getWindow().addFlags(67108864);
        setupServerSwitch();
        checkVersion();
    }

    @Override
    protected void onDestroy() {
        // Marking navigated and clearing the handler stops a pending navigation task or queued
        // message from starting a screen after the splash is gone.
        navigated = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("SplashActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        // When an update was confirmed, coming back to this activity resumes the normal route to
        // the next screen.
        if (updateConfirmed) {
            scheduleNavigation();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart("SplashActivity");
        MobclickAgent.onResume(this);
    }

}
