/*
 * Runnable that, when run, makes the owning DoctorSortView behave as if its hospitalization filter
 * tab had been clicked.
 */
package com.valronia.views.of.doctor;

import com.valronia.R;

class DoctorSortDelayedTask implements Runnable
{
    final DoctorSortView owner;

    DoctorSortDelayedTask(DoctorSortView doctorSortView)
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
        owner.onFilterTabClicked(R.id.tv_of_hospitalization_doctor_sort);
    }
}
