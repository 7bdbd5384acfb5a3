/*
 * Runnable that reloads the owning DoctorSortView's doctor list by calling reloadDoctors(true).
 */
package com.valronia.views.of.doctor;

class DoctorSortRefreshTask implements Runnable {
    final DoctorSortView owner;

    DoctorSortRefreshTask(DoctorSortView doctorSortView) {
        owner = doctorSortView;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        owner.reloadDoctors(true);
    }
}
