/*
 * Handles a HomeActivity response whose data map carries the unread count under "number": the
 * value is stored in AppConfig.unreadCount and shown as the bottom navigation badge. Server error
 * messages are toasted before the inherited handling runs.
 */
package com.valronia;

import android.content.Context;

import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.BottomNavBar;

import java.util.Map;

class HomeDataCallback extends LoginAwareResponseHandler<Map<String, String>> {

    final HomeActivity activity;

    HomeDataCallback(HomeActivity activity, Context context, int loadingTextResId, boolean loginAware) {
        super(context, loadingTextResId, loginAware);
        this.activity = activity;
    }

    @Override
    public void onError() {
        // do nothing
    }

    @Override
    public void onSuccess(MyMessage myMessage, Map<String, String> data) {
        // A null map leaves both the stored count and the badge as they were; a missing key passes
        // null to both.
        if (data != null) {
            AppConfig.unreadCount = (String) data.get("number");
            BottomNavBar.getInstance().setBadge((String) data.get("number"));
        }
    }

    @Override
    public boolean onMessageError(MyMessage myMessage) {
        DialogUtils.showToast(activity, myMessage.getDescription());
        return super.onMessageError(myMessage);
    }
}
