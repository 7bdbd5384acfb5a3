/*
 * Runs an Alipay payment for SelectedFlagView: PayTask.pay is called with payInfo on whatever
 * thread runs this task, and the raw result string is posted to the view's handler7 as message
 * what 1.
 */
package com.valronia.views.of.department;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

// 支付宝支付子线程
class AlipayTask implements Runnable {
	
	AlipayTask(SelectedFlagView view, String payInfo) {
		this.view = view;
		this.payInfo = payInfo;
	}
	
	private final SelectedFlagView view;
	private final String payInfo;
	
	@Override
	public void run() {
		PayTask alipay = new PayTask(view.activity);
		String result = alipay.pay(payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		view.handler7.sendMessage(msg);
	}
}
