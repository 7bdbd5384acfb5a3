/*
 * Forwards a dialog's dismissal to the DialogUtils callback. The callback is read at dismiss time,
 * and nothing happens when none is set.
 */
package com.valronia.utils;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnDismissListener{
	final DialogUtils dialogUtils;

	DialogDismissListener(DialogUtils dialogUtils){
		this.dialogUtils = dialogUtils;
	}
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (dialogUtils.callback != null) {
			dialogUtils.callback.onDismiss();
		}
	}
}
