package com.valronia.layout.view;

import android.view.View;

/**
 * 选择清除不健康因素button
 */
class ResetClickListener implements View.OnClickListener {

	final UnhealthyPanel owner;

	/**
	 * Click handler for the reset button; it refreshes the panel and then clears the stored
	 * selection.
	 */
	ResetClickListener(UnhealthyPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.refresh();
		// The selection is cleared after refresh, so any code that refresh runs still sees the old
		// position; -1 means nothing is selected.
		owner.selectedPosition = -1;
	}

}
