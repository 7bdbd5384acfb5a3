/*
 * When the login request finds no network, makes the login button clickable again so the user can
 * try again.
 */
package com.valronia.views.of.center;

import com.valronia.net.http.OfflineListener;

class LoginResetCallback implements OfflineListener {

    final LoginView view;

    LoginResetCallback(LoginView view) {
        this.view = view;
    }

    @Override
    public void onOffline() {
        view.loginButton.setClickable(true);
    }
}
