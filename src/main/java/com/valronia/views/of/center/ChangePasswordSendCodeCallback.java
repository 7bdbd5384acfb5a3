/*
 * Toasts the outcome of the send-code request on the change-password screen through the view's
 * context. It shows the network-error resource on a transport failure, a fixed sent notice on
 * success and the server's description on a message error.
 */
package com.valronia.views.of.center;

import android.content.Context;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

/**
 * 更改密码页面中点击发送验证码收到请求后的处理
 */
class ChangePasswordSendCodeCallback extends LoginAwareResponseHandler<Void> {
    final ChangePasswordView view;
    ChangePasswordSendCodeCallback(ChangePasswordView view, Context context, int requestCode, boolean requestInBackground) {
        super(context, requestCode, requestInBackground);
        this.view = view;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(this.view.context, this.view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, Void responseData) {
        DialogUtils.showToast(this.view.context, "验证码已发送");
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(this.view.context, message.getDescription());
        // The base handler's result is returned after the toast, so its own message-error handling
        // still runs and decides the return value.
        return super.onMessageError(message);
    }
}
