/*
 * Removes one symptom tag: its layout leaves tagLayout and its name leaves selectedSymptoms, which
 * frees a slot under the five-symptom limit.
 */
package com.valronia.views.of.department;

import android.view.View;
import android.widget.RelativeLayout;

class SymptomTagRemoveListener implements View.OnClickListener {
	
	SymptomTagRemoveListener(SymptomDesView view, RelativeLayout layout, String symptom) {
		this.view = view;
		this.layout = layout;
		this.symptom = symptom;
	}
	
	private final SymptomDesView view;
	private final RelativeLayout layout;
	private final String symptom;

	@Override
	public void onClick(View v) {
		view.tagLayout.removeView(layout);
		view.selectedSymptoms.remove(symptom);
	}
	
}
