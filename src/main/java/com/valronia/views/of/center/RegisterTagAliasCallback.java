/*
 * Receives JPush's answer to an alias request. Code 0 means success. Code 6002, which the log text
 * treats as a timeout, schedules a retry. Any other code is logged as an error. Each outcome's
 * text is then shown through JPushHelper.showMessage.
 */
package com.valronia.views.of.center;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.valronia.jpush.JPushHelper;

import java.util.Set;

class RegisterTagAliasCallback implements TagAliasCallback {

	final RegisterView registerView;
	
	RegisterTagAliasCallback(RegisterView registerView) {
		this.registerView = registerView;
	}
	
	@Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs = null;
        switch (code) {
        case 0:
            logs = "Set tag and alias success";
            Log.i("tag", logs);
            break;

        case 6002:
            logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
            Log.i("tag", logs);
            if (JPushHelper.isNetworkAvailable(registerView.context)) {
                // The retry posts code 1001 with the same alias after 60000 ms (1000 * 60), the
                // code AliasTagHandler turns into a new alias request. A repeated 6002 schedules
                // another retry.
                registerView.jpushHandler.sendMessageDelayed(
                        registerView.jpushHandler.obtainMessage(1001, alias),
                        1000 * 60);
            } else {
                // Without a network no retry is queued, so the alias stays unset until it is
                // requested again.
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
