/*
 * Relays JPush alias and tag requests onto this handler's thread. Message code 1001 carries an
 * alias string and 1002 carries a tag set. Each is passed to JPushInterface.setAliasAndTags with
 * the matching callback held by the register view.
 */
package com.valronia.views.of.center;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * @ClassName AliasTagHandler
 * @Description 别名和标签操作handler
 */
class AliasTagHandler extends Handler {

    final RegisterView registerView;

    AliasTagHandler(RegisterView registerView) {

        this.registerView = registerView;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        // The obj must match the code, a String for 1001 and a Set of String for 1002, or the cast
        // throws ClassCastException. Any other code is only logged.
        switch (msg.what) {
            case 1001:
                Log.d("tag", "Set alias in handler.");
                JPushInterface.setAliasAndTags(registerView.context, (String) msg.obj, null, registerView.aliasCallback);
                break;

            case 1002:
                Log.d("tag", "Set tags in handler.");
                JPushInterface.setAliasAndTags(registerView.context, null,  (Set<String>) msg.obj, registerView.tagsCallback);
                break;

            default:
                Log.i("tag", "Unhandled msg - " + msg.what);
        }
    }
}
