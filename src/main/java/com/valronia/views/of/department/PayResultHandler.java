/*
 * Turns Alipay results into toasts for SelectedFlagView, on the thread whose Looper was current at
 * construction. Message what 1 holds the raw result string, and a confirmed payment also calls
 * finishGiving; what 2 shows its object as a check result; other codes do nothing.
 */
package com.valronia.views.of.department;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valronia.pay.PayResult;
import com.valronia.utils.DialogUtils;

class PayResultHandler extends Handler {
	
	PayResultHandler(SelectedFlagView view) {
		super();
		this.view = view;
	}

	private final SelectedFlagView view;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The cast requires msg.obj to be a String, such as the result that AlipayTask posts
			// with what 1.
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// resultStatus 为“9000”代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				DialogUtils.showToast(view.context, "支付成功");
				view.finishGiving();
			} else {
				// “8000”代表支付结果还在确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					DialogUtils.showToast(view.context, "支付结果确认中");
				} else {
					// 其他值判断为支付失败
					DialogUtils.showToast(view.context, "支付失败");
				}
			}
			break;
		case 2:
			DialogUtils.showToast(view.context, "检查结果为：" + msg.obj);
			break;
		default:
			break;
		}
	}
}
