/*
 * Closes the voucher dialog from its button by dismissing the dialog held in the callback's
 * DialogUtils and clearing that field. This listener itself calls no DialogCallback method.
 */
package com.valronia.utils;

import android.view.View;

class VoucherClickListener implements android.view.View.OnClickListener {
	final VoucherRequestCallback requestCallback;

	VoucherClickListener(VoucherRequestCallback requestCallback){
		this.requestCallback = requestCallback;
	}
	@Override
	public void onClick(View v) {
		if(requestCallback.dialogUtils.dialog != null && requestCallback.dialogUtils.dialog.isShowing()){
			requestCallback.dialogUtils.dialog.dismiss();
			requestCallback.dialogUtils.dialog = null;
		}
	}
}
