/*
 * Receives the JPush result of setting alias and tags for LoginView, logs it, and then passes the
 * log text to JPushHelper.showResult. Code 0 is success. Code 6002, the timeout case, schedules a
 * retry: message 1001 carrying the alias is posted to the view's messageHandler 60000 ms later,
 * but only if the network is available. Any other code is logged as an error.
 */
package com.valronia.views.of.center;

import android.util.Log;

import com.valronia.jpush.JPushHelper;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class JPushTagAliasCallback implements TagAliasCallback {

    final LoginView view;

    JPushTagAliasCallback(LoginView view) {
        this.view = view;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        String logs;
        switch (responseCode) {
            case 0:
                logs = "Set tag and alias success";
                Log.i("tag", logs);
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("tag", logs);
                if (JPushHelper.isNetworkAvailable(view.context)) {
                    view.messageHandler.sendMessageDelayed(view.messageHandler.obtainMessage(1001, alias), 60000);
                } else {
                    Log.i("tag", "No network");
                }
                break;
            default:
                logs = "Failed with errorCode = " + responseCode;
                Log.e("tag", logs);
                break;
        }
        JPushHelper.showResult(logs, view.context);
    }
}
