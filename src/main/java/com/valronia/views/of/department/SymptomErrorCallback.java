/*
 * When the request layer reports being offline, shows the recording-network error string in
 * SymptomDesView's selected-symptom area.
 */
package com.valronia.views.of.department;

import com.valronia.R;
import com.valronia.net.http.OfflineListener;

class SymptomErrorCallback implements OfflineListener {
	
	SymptomErrorCallback(SymptomDesView view) {
		this.view = view;
	}
	
	private final SymptomDesView view;
	
	@Override
	public void onOffline() {
		view.showSelectedSymptom(view.context.getResources().getString(R.string.error_recording_network));
	}
}
