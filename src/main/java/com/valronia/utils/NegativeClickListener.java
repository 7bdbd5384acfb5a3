/*
 * Handles a DialogUtils cancel button: closes and clears the shared dialog if it is showing, then
 * calls callback.onCancel. The dismissal also reaches the registered DialogDismissListener.
 */
package com.valronia.utils;

import android.view.View;

class NegativeClickListener implements android.view.View.OnClickListener {
	final DialogUtils dialogUtils;

	NegativeClickListener(DialogUtils dialogUtils){
		this.dialogUtils = dialogUtils;
	}
	@Override
	public void onClick(View v) {
		if(dialogUtils.dialog != null && dialogUtils.dialog.isShowing()){
			dialogUtils.dialog.dismiss();
			dialogUtils.dialog = null;
		}
		if (dialogUtils.callback != null) {
			dialogUtils.callback.onCancel();
		}
	}
}
