/*
 * Offline hook for the evaluations section: when the network is unavailable it shows the
 * not-connected text in the evaluations header.
 */
package com.valronia.views.of.department;

import com.valronia.net.http.OfflineListener;

class DepartmentIntroduceOfflineListener implements OfflineListener {
    final DepartmentIntroduceView introduceView;

    DepartmentIntroduceOfflineListener(DepartmentIntroduceView introduceView) {
        this.introduceView = introduceView;
    }

    @Override
    public void onOffline() {
        introduceView.showEvaluationsHeader("网络未连接...");
    }
}
