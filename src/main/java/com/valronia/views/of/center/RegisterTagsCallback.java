/*
 * Receives JPush's answer to a tag request. Code 0 is logged as success. Code 6002 schedules a
 * retry when the network is up. Other codes are logged as errors. Whatever the outcome, its text
 * is then shown through JPushHelper.showMessage.
 */
package com.valronia.views.of.center;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.valronia.jpush.JPushHelper;

import java.util.Set;

/**
 * @ClassName RegisterTagsCallback
 * @Description 设置标签
 */
class RegisterTagsCallback implements TagAliasCallback {

    final RegisterView registerView;

    RegisterTagsCallback(RegisterView registerView) {

        this.registerView = registerView;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        // Every case assigns logs before it is shown, so the starting value is never displayed.
        String logs = "";
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i("tag", logs);
                break;

            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("tag", logs);
                if (JPushHelper.isNetworkAvailable(registerView.context)) {
                    // The retry resends the same tag set with code 1002, the code AliasTagHandler
                    // turns into a new tag request, after 60000 ms. A repeated timeout keeps
                    // retrying once a minute.
                    registerView.jpushHandler.sendMessageDelayed(
                            registerView.jpushHandler.obtainMessage(1002,tags),
                            1000 * 60);
                } else {
                    // Without a network no retry is queued and the tags stay unset.
                    Log.i("tag", "No network");
                }
                break;

            default:
                logs = "Failed with errorCode = " + code;
                Log.e("tag", logs);
        }
        JPushHelper.showMessage(logs, registerView.context);
    }
}
