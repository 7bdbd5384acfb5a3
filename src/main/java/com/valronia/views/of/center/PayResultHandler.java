/*
 * Turns payment results posted by AlipayRunnable into user feedback on the UI thread. Message 1
 * carries the raw result string and message 2 carries a check result that is only shown as a
 * toast.
 */
package com.valronia.views.of.center;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valronia.pay.PayResult;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;

class PayResultHandler extends Handler {

	final RechargeView rechargeView;
	
	PayResultHandler(RechargeView rechargeView) {
		this.rechargeView = rechargeView;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 1: {
            // parseResult must run before getResultStatus, because the status is read from the
            // parsed result.
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.parseResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
            	DialogUtils.showToast(rechargeView.context, "支付成功");
                // 支付成功后，返回账户页面
            	ViewNavigator.getInstance().navigateTo(AccountView.class, rechargeView.extras, true, false);
            } else {
                // 判断resultStatus 为非“9000”则代表可能支付失败
                // “8000”代表支付结果还在等待确认
            	if (TextUtils.equals(resultStatus, "8000")) {
                	DialogUtils.showToast(rechargeView.context, "支付结果确认中");
                } else {
                    // 其他值判断为支付失败
                	DialogUtils.showToast(rechargeView.context, "支付失败");
                }
            }
            break;
        }
        case 2: {
        	DialogUtils.showToast(rechargeView.context, "检查结果为：" + msg.obj);
            break;
        }
        default:
            break;
        }
	}
};
