/*
 * Handles the splash screen's version check response and reports to SplashActivity's handler: what
 * 10 once non-empty data has been stored in versionInfo, and what 11 for empty data, transport
 * errors and server message errors. Every success also sets AppConfig.loginKey from the response
 * description.
 */
package com.valronia;

import android.content.Context;
import android.os.Message;

import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.Md5Utils;

import java.util.Map;

class VersionCheckCallback extends LoginAwareResponseHandler<Map<String, String>> {

    final SplashActivity activity;

    VersionCheckCallback(SplashActivity activity, Context context, int loadingTextResId, boolean loginAware) {
        super(context, loadingTextResId, loginAware);
        this.activity = activity;
    }

    @Override
    public void onError() {
        Message msg = Message.obtain();
        msg.what = 11;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(MyMessage myMessage, Map<String, String> data) {
        // The key is the MD5 of the description and is set even when data is null.
        AppConfig.loginKey = Md5Utils.md5(myMessage.getDescription());
        Message msg = Message.obtain();
        if (data != null) {
            activity.versionInfo = data;
            msg.what = 10;
        } else {
            msg.what = 11;
        }
        activity.handler.sendMessage(msg);
    }

    @Override
    public boolean onMessageError(MyMessage myMessage) {
        Message msg = Message.obtain();
        msg.what = 11;
        activity.handler.sendMessage(msg);
        // The handler message goes out before the inherited handling runs.
        return super.onMessageError(myMessage);
    }

    @Override
    public String getLoadingText() {
        return "检查更新中，请稍后...";
    }
}
