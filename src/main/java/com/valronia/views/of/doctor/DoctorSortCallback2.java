/*
 * Response handler that writes a doctor's smartValue into SendFlowerView's basketCountView. It
 * ignores network errors and leaves server errors to the base handler.
 */
package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class DoctorSortCallback2 extends LoginAwareResponseHandler<DoctorSortListBean> {
    final SendFlowerView owner;

    DoctorSortCallback2(SendFlowerView sendflowerview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = sendflowerview;
    }

    /**
     * Network failures are swallowed; basketCountView keeps whatever it showed before.
     */
    @Override
    public void onError()
    {
    }

    /**
     * Only data.get(0).smartValue is shown; any further list entries are ignored.
     */
    @Override
    public void onSuccess(MyMessage mymessage, DoctorSortListBean doctorsortlistbean)
    {
        // Skipped when the bean or its data list is null or empty.
        if(doctorsortlistbean != null && doctorsortlistbean.data != null && !doctorsortlistbean.data.isEmpty())
            owner.basketCountView.setText(doctorsortlistbean.data.get(0).smartValue);
    }
}
