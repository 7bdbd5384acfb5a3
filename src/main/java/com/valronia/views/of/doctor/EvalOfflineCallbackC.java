/*
 * Offline listener for the third evaluation list: when the request cannot be sent, it shows the
 * not-connected message through showThirdError.
 */
package com.valronia.views.of.doctor;

import com.valronia.net.http.OfflineListener;

class EvalOfflineCallbackC implements OfflineListener {
    final DoctorIntroduceView view;

    EvalOfflineCallbackC(DoctorIntroduceView doctorIntroduceView) {
        this.view = doctorIntroduceView;
    }

    @Override
    public void onOffline() {
        this.view.showThirdError("网络未连接...");
    }
}
