/*
 * Handles the server reply to a password change request. On success it shows the server's
 * description after "修改" and leaves the page with ViewNavigator.goBack. Otherwise it toasts a
 * generic error or the server's description.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;

class ChangePasswordCallback extends LoginAwareResponseHandler<Void> {

	final ChangePasswordView passwordView;
	
	ChangePasswordCallback(ChangePasswordView passwordView, Context context, int dialogType, boolean toast) {
		super(context, dialogType, toast);
		this.passwordView = passwordView;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(passwordView.context, passwordView.context.getResources().getString(R.string.error_tips_label_1));
	}

	@Override
	public void onSuccess(MyMessage message, Void data) {
		DialogUtils.showToast(passwordView.context, "修改" + message.getDescription());
		ViewNavigator.getInstance().goBack(null);
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(passwordView.context, message.getDescription());
		// The toast is shown first, and the base class still decides the return value.
		return super.onMessageError(message);
	}
}
