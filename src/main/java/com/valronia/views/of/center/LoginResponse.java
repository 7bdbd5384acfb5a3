/*
 * Handles the login reply for LoginView. On success with a non-null user, isLoggedIn is set, and
 * the user's name, session id, id, balance and the object itself are stored in AppConfig's static
 * fields. The view then saves the user and navigation moves to HomeView. Errors show a toast and
 * make the login button clickable again.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.center.bean.User;
import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.home.HomeView;

class LoginResponse extends LoginAwareResponseHandler<User> {

    final LoginView view;

    LoginResponse(LoginView view, Context context, int viewId, boolean needLogin) {
        super(context, viewId, needLogin);
        this.view = view;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.network_error));
        view.loginButton.setClickable(true);
    }

    @Override
    public void onSuccess(MyMessage message, User data) {
        if (data != null){
            AppConfig.isLoggedIn = true;
            AppConfig.username = data.getUsername();
            AppConfig.sessionId = data.getSessionId();
            AppConfig.userId = data.getId();
            AppConfig.currentUser = data;
            AppConfig.balance = data.getMoney();
            view.saveUserInfo(data);
            // Removes the first history entry before navigating, so that entry is no longer in the
            // navigator's history when HomeView opens.
            ViewNavigator.getInstance().getHistory().removeFirst();
            ViewNavigator.getInstance().navigateTo(HomeView.class, null, true, true);
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(view.context, message.getDescription());
        view.loginButton.setClickable(true);
        return super.onMessageError(message);
    }
}
