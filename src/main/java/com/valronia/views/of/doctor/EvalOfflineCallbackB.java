/*
 * Offline listener for the second evaluation list: when the request cannot be sent, it shows the
 * not-connected message through showSecondError.
 */
package com.valronia.views.of.doctor;

import com.valronia.net.http.OfflineListener;

class EvalOfflineCallbackB implements OfflineListener {

    final DoctorIntroduceView view;

    EvalOfflineCallbackB(DoctorIntroduceView doctorIntroduceView) {
        this.view = doctorIntroduceView;
    }

    @Override
    public void onOffline() {
        this.view.showSecondError("网络未连接...");
    }
}
