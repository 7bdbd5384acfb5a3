/*
 * Handles the reply to requesting a login verification code. On success it shows a sent toast,
 * disables the phone field, hides its clear button and starts the countdown. Network and message
 * errors show a toast and restore the send-code button's clickability and label.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class LoginSendCodeResponse extends LoginAwareResponseHandler<Void> {

    final LoginView view;

    LoginSendCodeResponse(LoginView view, Context context, int viewId, boolean needLogin) {
        super(context, viewId, needLogin);
        this.view = view;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.network_error));
        view.sendCodeButton.setClickable(true);
        view.sendCodeButton.setText("发送验证码");
    }

    @Override
    public void onSuccess(MyMessage message, Void data) {
        DialogUtils.showToast(view.context, "验证码已发送");
        view.phoneEdit.setEnabled(false);
        view.clearPhoneButton.setVisibility(View.GONE);
        // Starts the countdown at once with an empty message whose what value is 0.
        view.countdownHandler.sendEmptyMessage(0);
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(view.context, message.getDescription());
        view.sendCodeButton.setClickable(true);
        view.sendCodeButton.setText("发送验证码");
        return super.onMessageError(message);
    }
}
