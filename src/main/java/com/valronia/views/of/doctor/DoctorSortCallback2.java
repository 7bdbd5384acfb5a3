package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

/**
 * Shows the first sort entry's smartValue in the basket count.
 */
class DoctorSortCallback2 extends LoginAwareResponseHandler<DoctorSortListBean> {
    final SendFlowerView owner;

    DoctorSortCallback2(SendFlowerView sendflowerview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = sendflowerview;
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onSuccess(MyMessage mymessage, DoctorSortListBean doctorsortlistbean)
    {
        // Only the bean is null-checked; an empty or null data list throws here.
        if(doctorsortlistbean != null)
            owner.basketCountView.setText(doctorsortlistbean.data.get(0).smartValue);
    }
}
