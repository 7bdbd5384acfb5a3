/*
 * Sets up the process when the application starts: push, sharing, analytics and map SDKs are
 * initialized, a background asset copy thread is started, and global settings in AppConfig are
 * filled. setDebugMode runs last and chooses logging flags, the API base address and, outside
 * debug mode, a crash handler.
 */
package com.valronia;

import android.app.Application;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.valronia.config.AppConfig;
import com.valronia.utils.LogUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class GraceApplication extends Application
{
  private void setDebugMode(boolean paramBoolean)
  {
    AppConfig.isLogEnabled = paramBoolean;
    LogUtils.debugEnabled = paramBoolean;
    MobclickAgent.setDebugMode(paramBoolean);
    if (paramBoolean)
    {
      // In debug mode the API points at a local network server; any other mode uses the second
      // address.
      AppConfig.apiBaseUrl = "http://192.168.1.136:8080/inter/";
    }
    else
    {
      // Only the thread that calls this, the main thread when called from onCreate, gets the crash
      // handler.
      Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler(this));
      AppConfig.apiBaseUrl = "http://203.0.113.10/inter/";
    }
    // A system property named valronia.apiBaseUrl, when set, replaces whichever address was chosen
    // above.
    AppConfig.apiBaseUrl = System.getProperty("valronia.apiBaseUrl", AppConfig.apiBaseUrl);
  }

  private void startBackgroundTask(String paramString)
  {
    new AssetCopyThread(this, paramString).start();
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    JPushInterface.init(this);
    ShareSDK.initSDK(this);
    MobclickAgent.openActivityDurationTrack(false);
    // Returning within 30 000 ms counts as the same analytics session.
    MobclickAgent.setSessionContinueMillis(30000L);
    AnalyticsConfig.enableEncrypt(true);
    SDKInitializer.initialize(getApplicationContext());
    // Started before setDebugMode, so the thread runs while AppConfig still holds its previous
    // settings.
    startBackgroundTask("");
    // Below API 19 the top bar height is forced to 50; from 19 on the AppConfig default stays.
    if (Build.VERSION.SDK_INT < 19)
      AppConfig.topBarHeight = 50;
    setDebugMode(false);
  }
}
