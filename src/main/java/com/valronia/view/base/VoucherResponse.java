/*
 * Handles the reply to BasePage.loadVoucherMoney. A non-null result map hands its voucherMoney
 * value to onVoucherChanged. A server message error shows the message description as a toast
 * before deferring to LoginAwareResponseHandler, and a network error shows the network_error
 * string.
 */
package com.valronia.view.base;

import android.content.Context;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.Map;

class VoucherResponse extends LoginAwareResponseHandler<Map<String, String>> {

	final BasePage page;

	VoucherResponse(BasePage page, Context context, int startCode, boolean display) {
		super(context, startCode, display);
		this.page = page;
	}

	@Override
	public void onSuccess(MyMessage msg, Map<String, String> arg1) {
		if(arg1 != null){
			page.onVoucherChanged(arg1.get("voucherMoney"));
		}
	}

	/**
	 * @param msg 服务器返回数据
	 */
	@Override
	public boolean onMessageError(MyMessage msg) {
		String i = msg.getDescription();
		DialogUtils.showToast(page.context, i);
		return super.onMessageError(msg);
	}

	@Override
	public void onError() {
		DialogUtils.showToast(page.context,page.context.getResources().getString(R.string.network_error));
	}
}
