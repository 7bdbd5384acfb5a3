/*
 * Offline hook for the rank list: when the network is unavailable it shows the not-connected text
 * in the rank header.
 */
package com.valronia.views.of.department;

import com.valronia.net.http.OfflineListener;

class DepartmentIntroduceDisconnectListener implements OfflineListener {
    final DepartmentIntroduceView introduceView;

    DepartmentIntroduceDisconnectListener(DepartmentIntroduceView introduceView) {
        this.introduceView = introduceView;
    }

    @Override
    public void onOffline() {
        introduceView.showRankHeader("网络未连接...");
    }
}
