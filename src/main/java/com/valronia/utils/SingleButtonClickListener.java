/*
 * Handles the lone submit button that showDialog shows when only positive text is given. It closes
 * and clears the shared dialog, then calls callback.onConfirm.
 */
package com.valronia.utils;

import android.view.View;

class SingleButtonClickListener implements android.view.View.OnClickListener {
	final DialogUtils dialogUtils;

	SingleButtonClickListener(DialogUtils dialogUtils){
		this.dialogUtils = dialogUtils;
	}
	@Override
	public void onClick(View v) {
		if(dialogUtils.dialog != null && dialogUtils.dialog.isShowing()){
			dialogUtils.dialog.dismiss();
			dialogUtils.dialog = null;
		}
		if (dialogUtils.callback != null) {
			dialogUtils.callback.onConfirm();
		}
	}
}
