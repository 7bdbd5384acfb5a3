/*
 * Response handler for the login check in BasePage.checkLogin. Its success and network-error
 * callbacks are empty, and its message-error callback returns whatever LoginAwareResponseHandler
 * decides, so it adds no handling of its own.
 */
package com.valronia.view.base;

import android.content.Context;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

import java.util.Map;

class CheckLoginResponse extends LoginAwareResponseHandler<Map<String, String>> {

	final BasePage page;

	CheckLoginResponse(BasePage page, Context context, int startCode, boolean display) {
		super(context, startCode, display);
		this.page = page;
	}

	@Override
	public void onSuccess(MyMessage arg0, Map<String, String> arg1) {
	}

	/**
	 * @param msg 服务器返回数据
	 */
	@Override
	public boolean onMessageError(MyMessage msg) {
		return super.onMessageError(msg);
	}

	@Override
	public void onError() {
	}
}
