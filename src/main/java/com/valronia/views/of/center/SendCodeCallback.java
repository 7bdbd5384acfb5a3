/*
 * Handles the reply to a verification-code request on the register view. Success locks the phone
 * field, hides its clear button and starts the 60-second countdown through the countdown handler.
 * Both failure paths make the send button clickable again and reset its text so the user can
 * retry.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class SendCodeCallback extends LoginAwareResponseHandler<Void> {

	final RegisterView registerView;
	
	SendCodeCallback(RegisterView registerView, Context context, int dialogType, boolean toast) {
		super(context, dialogType, toast);
		this.registerView = registerView;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(registerView.context, registerView.context.getResources().getString(R.string.error_tips_label_1));
		// 发送验证码操作结果，恢复按钮为可点状态
		registerView.sendCodeButton.setClickable(true);
		registerView.sendCodeButton.setText("发送验证码");
	}
	
	@Override
	public void onSuccess(MyMessage message, Void data) {
		DialogUtils.showToast(registerView.context, "验证码已发送");
		// 禁用手机号码EditText
		registerView.phoneEdit.setEnabled(false);
		// The number is locked because the code was sent to it. Hiding the clear button removes
		// the other way to change it.
		registerView.clearPhoneButton.setVisibility(View.GONE);
		// 请求验证码发送成功后，开始倒计时，等待60秒后可再次发送验证码
		registerView.countdownHandler.sendEmptyMessage(0);
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(registerView.context, message.getDescription());
		// 发送验证码操作结果，恢复按钮为可点状态
		registerView.sendCodeButton.setClickable(true);
		registerView.sendCodeButton.setText("发送验证码");
		return super.onMessageError(message);
	}

}
