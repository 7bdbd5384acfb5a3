package com.valronia.layout.view;

import android.view.View;

/**
 * 选择清除不健康因素button
 */
class ResetClickListener implements View.OnClickListener {

	final ReportDialogBuilder owner;

	/**
	 * Click handler for the reset button; it dismisses the dialog and then clears the stored
	 * selection.
	 */
	ResetClickListener(ReportDialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		// The selection is cleared after dismiss, so any code that dismiss runs still sees the old
		// position; -1 means nothing is selected.
		owner.selectedPosition = -1;
	}

}
