/*
 * Shows "网络未连接..." through SelectDoctorView.showError when the request layer reports that the
 * device is offline.
 */
package com.valronia.views.of.department;

import com.valronia.net.http.OfflineListener;

class NetworkErrorCallback implements OfflineListener {
	
	NetworkErrorCallback(SelectDoctorView view) {
		this.view = view;
	}
	
	private final SelectDoctorView view;
	
	@Override
	public void onOffline() {
		view.showError("网络未连接...");
	}
}
