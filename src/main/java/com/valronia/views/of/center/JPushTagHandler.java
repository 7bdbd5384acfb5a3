/*
 * Runs delayed JPush registration for LoginView. Message 1001 carries an alias string and 1002 a
 * set of tags; each is passed to JPushInterface.setAliasAndTags with the other argument null. Any
 * other message is only logged. The casts rely on the sender putting the matching type in msg.obj.
 */
package com.valronia.views.of.center;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

class JPushTagHandler extends Handler {

    final LoginView view;

    JPushTagHandler(LoginView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                Log.d("tag", "Set alias in handler.");
                JPushInterface.setAliasAndTags(view.context, (String)msg.obj, null, view.tagCallback);
                break;
            case 1002:
                Log.d("tag", "Set tags in handler.");
                JPushInterface.setAliasAndTags(view.context, null, (Set<String>) msg.obj, view.aliasCallback);
                break;
            default:
                Log.i("tag", "Unhandled msg - " + msg.what);
        }
    }
}
