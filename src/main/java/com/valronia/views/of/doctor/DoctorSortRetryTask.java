/*
 * Runnable that calls reloadDoctors(true) on the owning DoctorSortView, the same work
 * DoctorSortRefreshTask does.
 */
package com.valronia.views.of.doctor;

class DoctorSortRetryTask implements Runnable
{
    final DoctorSortView owner;

    DoctorSortRetryTask(DoctorSortView doctorSortView)
    {
        owner = doctorSortView;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        owner.reloadDoctors(true);
    }
}
