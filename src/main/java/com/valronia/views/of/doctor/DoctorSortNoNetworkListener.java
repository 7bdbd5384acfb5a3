/*
 * Offline handler for doctor ranking requests. It shows 网络未连接 on the owning DoctorSortView and
 * hides its add-doctor layout, as DoctorSortCallback's failure paths do.
 */
package com.valronia.views.of.doctor;

import android.view.View;

import com.valronia.net.http.OfflineListener;

class DoctorSortNoNetworkListener implements OfflineListener {
    final DoctorSortView owner;

    DoctorSortNoNetworkListener(DoctorSortView doctorSortView) {
        owner = doctorSortView;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.valronia.net.http.OfflineListener#onOffline()
     */
    @Override
    public void onOffline() {
        owner.showError("网络未连接...");
        owner.addDoctorLayout.setVisibility(View.GONE);
    }
}
