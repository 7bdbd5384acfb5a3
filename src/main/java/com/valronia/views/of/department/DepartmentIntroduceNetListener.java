/*
 * Offline hook for the list section: when the network is unavailable it shows the not-connected
 * text in the list header.
 */
package com.valronia.views.of.department;

import com.valronia.net.http.OfflineListener;

class DepartmentIntroduceNetListener implements OfflineListener {
    final DepartmentIntroduceView introduceView;

    DepartmentIntroduceNetListener(DepartmentIntroduceView introduceView) {
        this.introduceView = introduceView;
    }

    @Override
    public void onOffline() {
        introduceView.showListHeader("网络未连接...");
    }
}
