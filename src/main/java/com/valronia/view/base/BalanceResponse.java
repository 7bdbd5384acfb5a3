package com.valronia.view.base;

import android.content.Context;
import com.valronia.R;

import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.Map;

class BalanceResponse extends LoginAwareResponseHandler<Map<String, String>> {

	final BasePage page;

	BalanceResponse(BasePage page, Context context, int startCode, boolean display) {
		super(context, startCode, display);
		this.page = page;
	}

	@Override
	public void onSuccess(MyMessage arg0, Map<String, String> arg1) {
		//获取完账户余额后，将balance的值存入全局变量，然后再通知页面更新
		if(arg1 != null){
			// The balance is stored in AppConfig.balance before the page is told, so handlers of
			// onBalanceChanged already see the new value there.
			AppConfig.balance = arg1.get("balance");
			page.onBalanceChanged(arg1.get("balance"));
		}
	}

	/**
	 * @param msg 服务器返回数据
	 */
	@Override
	public boolean onMessageError(MyMessage msg) {
		String i = msg.getDescription();
		// The server description is shown first, then the base class gets its own handling of the
		// same message.
		DialogUtils.showToast(page.context, i);
		return super.onMessageError(msg);
	}

	@Override
	public void onError() {
		// Network failure shows a fixed resource string instead of a server message.
		DialogUtils.showToast(page.context,page.context.getResources().getString(R.string.network_error));
	}
}
