/*
 * Runs the Alipay payment for the order string in payAmount. It then posts the raw result string
 * to the recharge view's handler4 as message 1, which PayResultHandler parses into a success,
 * pending or failure toast.
 */
package com.valronia.views.of.center;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
	
	final AlipayOrderCallback callback;
	
	AlipayRunnable(AlipayOrderCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
        PayTask alipay = new PayTask(callback.rechargeView.activity);
        // 调用支付
        String result = alipay.pay(callback.rechargeView.payAmount);
        
        // 支付宝返回的支付结果
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        callback.rechargeView.handler4.sendMessage(msg);
	}
}
