/*
 * Receives JPush's result for setting the tag and alias. Code 0 is logged as success, and any
 * other code except 6002 is logged as an error. Code 6002, a timeout according to its log text,
 * queues a retry only when the network is up. Every outcome ends in
 * JPushHelper.showTagAliasResult.
 */
package com.valronia.views.of.center;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.valronia.jpush.JPushHelper;

import java.util.Set;

class LoginTagAliasCallback implements TagAliasCallback {
    final LoginView view ;
    LoginTagAliasCallback(LoginView view) {
        this.view = view;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs = "";
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i("tag", logs);
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("tag", logs);
                if (JPushHelper.isNetworkAvailable(view.context)) {
                    // The retry is message 1002 on the view's messageHandler, with the tags set
                    // carried in obj. It is delayed 1000 * 60 ms, the 60 seconds named in the log
                    // text.
                    view.messageHandler.sendMessageDelayed(view.messageHandler.obtainMessage(1002, tags), 1000 * 60);
                } else {
                    Log.i("tag", "No network");
                }
                break;
            default:
                logs = "Failed with errorCode = " + code;
                Log.e("tag", logs);
        }
        JPushHelper.showTagAliasResult(logs, view.context);
    }
}
