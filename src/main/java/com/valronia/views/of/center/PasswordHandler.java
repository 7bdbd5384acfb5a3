/*
 * Updates the change-password send-code button from messages. Message 0 shows the text carried in
 * obj and disables the button. Message 1 restores 重新发送 and re-enables it.
 */
package com.valronia.views.of.center;

import android.os.Handler;
import android.os.Message;

class PasswordHandler extends Handler {

	final ChangePasswordView passwordView;
	
	PasswordHandler(ChangePasswordView passwordView) {
		this.passwordView = passwordView;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 倒计时开始
			passwordView.sendCodeButton.setText((CharSequence) msg.obj);
			passwordView.sendCodeButton.setEnabled(false);
			break;
		case 1:
			// 倒计时结束
			passwordView.sendCodeButton.setText("重新发送");
			passwordView.sendCodeButton.setEnabled(true);
			break;
		default:
			break;
		}
	}
}
