package com.valronia.views.of.department;

import android.os.Message;

import com.alipay.sdk.app.d;

class MakedFlagAlipayTask implements Runnable {
	
	MakedFlagAlipayTask(SendMakedFlagView view, String payInfo) {
		this.view = view;
		this.payInfo = payInfo;
	}
	
	private final SendMakedFlagView view;
	private final String payInfo;
	
	@Override
	public void run() {
		// Hands payInfo to the Alipay SDK and posts the result to handler8 as what 1.
		d alipay = new d(view.activity);
		String result = alipay.a(payInfo);
		Message msg = new Message();
		// The value 1 matches the pay-result case in MakedFlagPayHandler.
		msg.what = 1;
		msg.obj = result;
		view.handler8.sendMessage(msg);
	}
}
