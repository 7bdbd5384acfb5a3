package com.valronia.views.of.department;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class MakedFlagAlipayTask implements Runnable {
	
	MakedFlagAlipayTask(SendMakedFlagView view, String payInfo) {
		this.view = view;
		this.payInfo = payInfo;
	}
	
	private final SendMakedFlagView view;
	private final String payInfo;
	
	@Override
	public void run() {
		// Hands payInfo to the Alipay SDK and posts the result to payHandler as what 1.
		PayTask alipay = new PayTask(view.activity);
		String result = alipay.pay(payInfo);
		Message msg = new Message();
		// The value 1 matches the pay-result case in MakedFlagPayHandler.
		msg.what = 1;
		msg.obj = result;
		view.payHandler.sendMessage(msg);
	}
}
