/*
 * Drives the send-code countdown on the register view, one message per second. Message 0 is a tick
 * that lowers countdownSeconds and updates the button text. Message 1 ends the countdown.
 */
package com.valronia.views.of.center;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final RegisterView registerView;
	
	CountdownHandler(RegisterView registerView) {
		this.registerView = registerView;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 倒计时开始
			registerView.countdownHandler.removeCallbacksAndMessages(null);
			registerView.sendCodeButton.setText("剩余" + --registerView.countdownSeconds + "秒");
			// The count is lowered before this test. Starting from 60, the first tick shows 剩余59秒.
			// The tick that reaches 1 shows 剩余1秒 and schedules the end message one second later.
			if (registerView.countdownSeconds <= 1) {
				registerView.countdownHandler.sendEmptyMessageDelayed(1, 1000);
			} else {
				registerView.countdownHandler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		case 1:
			// 倒计时结束
			registerView.sendCodeButton.setText("重新发送");
			// Resetting to 60 lets the next countdown start from the full count.
			registerView.countdownSeconds = 60;
			registerView.sendCodeButton.setClickable(true);
			break;
		default:
			break;
		}
	}
}
