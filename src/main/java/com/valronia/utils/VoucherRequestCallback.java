/*
 * Handles the response to DialogUtils.requestVoucher. On success with a non-zero voucherMoney, it
 * shows the prepared dialog with the voucher layout, a title naming the amount and a close button.
 * In every other case, including onError, nothing is shown.
 */
package com.valronia.utils;

import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

import java.util.Map;

class VoucherRequestCallback extends LoginAwareResponseHandler<Map<String, String>> {
	final DialogUtils dialogUtils;

	VoucherRequestCallback(DialogUtils dialogUtils, Context context, int toastPosition, boolean disableLog) {
		super(context, toastPosition, disableLog);
		this.dialogUtils = dialogUtils;
	}

	@Override
	public void onSuccess(MyMessage message, Map<String, String> data) {
		String voucherMoneyStr = data.get("voucherMoney");
		// Only a null or exactly "0" value shows nothing; any other string, "0.0" included, shows
		// the dialog.
		if (voucherMoneyStr != null && !voucherMoneyStr.equals("0")){
			
			String title = "获得"+voucherMoneyStr+"积分";
			// Uses the dialog created by requestVoucher on the same DialogUtils, shown before its
			// content view is set, as in showDialog.
			dialogUtils.dialog.show();
			Window window = dialogUtils.dialog.getWindow();
			window.setContentView(R.layout.dialog_alert_voucher);
			Button btn = (Button) window.findViewById(R.id.btn);
			// 积分标题
			TextView titleTV = (TextView) window.findViewById(R.id.voucher_title);
			// The span starts at 2 because two characters precede the amount: for "50" the title
			// is 获得50积分, and indices 2 to 4 cover the digits.
			titleTV.setText(StringUtils.applyBoldSizeSpan(title, 2,2+voucherMoneyStr.length(),45));
			
			btn.setOnClickListener(new VoucherClickListener(this));
		}
	}
	
	

	@Override
	public void onError() {
	}
}
