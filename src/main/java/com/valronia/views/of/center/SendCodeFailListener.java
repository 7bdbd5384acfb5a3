/*
 * Handles an offline failure of the send-code request. It shows the offline error toast and
 * restores the send button to clickable with its original label, so the user can try again.
 */
package com.valronia.views.of.center;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;
import com.valronia.utils.DialogUtils;

class SendCodeFailListener implements OfflineListener {
	
	final RegisterView registerView;
	
	SendCodeFailListener(RegisterView registerView) {
		this.registerView = registerView;
	}
	
	@Override
	public void onOffline() {
		DialogUtils.showToast(registerView.context, registerView.context.getResources().getString(R.string.error_tips_label_4));
		// 发送验证码失败，恢复按钮为可点状态
		registerView.sendCodeButton.setClickable(true);
		registerView.sendCodeButton.setText("发送验证码");
	}
}
