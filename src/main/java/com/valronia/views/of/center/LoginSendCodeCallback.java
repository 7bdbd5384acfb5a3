/*
 * Offline handler for the send-code request: it shows the network-unavailable toast and restores
 * the send-code button, making it clickable and putting back its original prompt label.
 */
package com.valronia.views.of.center;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;
import com.valronia.utils.DialogUtils;

class LoginSendCodeCallback implements OfflineListener {

    final LoginView view;

    LoginSendCodeCallback(LoginView view) {
        this.view = view;
    }

    @Override
    public void onOffline() {
        DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.network_unavailable));
        view.sendCodeButton.setClickable(true);
        view.sendCodeButton.setText("发送验证码");
    }
}
