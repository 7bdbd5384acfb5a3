/*
 * Reports a lost connection on the first evaluation list by passing the not-connected message to
 * showFirstError.
 */
package com.valronia.views.of.doctor;

import com.valronia.net.http.OfflineListener;

class EvalOfflineCallbackA implements OfflineListener {

	EvalOfflineCallbackA(DoctorIntroduceView doctorIntroduceView) {
		this.view = doctorIntroduceView;
	}
	final DoctorIntroduceView view;
	@Override
	public void onOffline() {
		this.view.showFirstError("网络未连接...");
	}
}
