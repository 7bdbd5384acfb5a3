/*
 * Handles the server reply to a recharge order request. On success it copies the payment string
 * from the reply body into the recharge view and starts a new thread that runs AlipayRunnable.
 * Every failure path ends in a toast.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AlipayOrderCallback extends LoginAwareResponseHandler<Void> {

	final RechargeView rechargeView;
	
	AlipayOrderCallback(RechargeView rechargeView, Context context, int dialogType, boolean toast) {
		super(context, dialogType, toast);
		this.rechargeView = rechargeView;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(rechargeView.context,rechargeView.context.getResources().getString(R.string.error_tips_label_1));
	}
	
	@Override
	public void onSuccess(MyMessage message, Void data) {
		try {
			// The body's "url" field is stored in payAmount, which AlipayRunnable passes to
			// PayTask.pay. A missing field or bad JSON only prints the stack trace.
			JSONObject json = new JSONObject(message.getBody().getResponse());
			rechargeView.payAmount = json.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (rechargeView.payAmount != null) {
			// PayTask.pay blocks until the user finishes paying, so it runs on its own thread
			// instead of the one delivering this callback.
			Runnable aliPayRunnable = new AlipayRunnable(this);
			Thread payThread = new Thread(aliPayRunnable);
			payThread.start();
		} else {
			DialogUtils.showToast(rechargeView.context, "系统错误，请稍后再试...");
		}
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(rechargeView.context, message.getDescription());
		return super.onMessageError(message);
	}
}
