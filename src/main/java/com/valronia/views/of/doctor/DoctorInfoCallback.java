/*
 * Response handler that fills DoctorInfomationView with a doctor's introduction and specialty.
 * Failures go through owner.showMessage rather than a toast. On success each text view gets either
 * the returned string or a fixed fallback text. Then emptyLayout is hidden.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import com.valronia.R;

import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.StringUtils;

class DoctorInfoCallback extends LoginAwareResponseHandler<DoctorSortListBean> {
    final DoctorInfomationView owner;

    DoctorInfoCallback(DoctorInfomationView doctorinfomationview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = doctorinfomationview;
    }

    @Override
    public void onError()
    {
        // showMessage on the owner is used here instead of DialogUtils.showToast, unlike most
        // sibling callbacks.
        owner.showMessage(owner.context.getResources().getString(R.string.network_error));
    }

    @Override
    public boolean onMessageError(MyMessage mymessage)
    {
        owner.showMessage(mymessage.getDescription());
        return super.onMessageError(mymessage);
    }

    @Override
    public void onSuccess(MyMessage mymessage, DoctorSortListBean doctorsortlistbean)
    {
        // Both values come from the message body, not from the DoctorSortListBean argument, which
        // this method never reads.
        String intro = mymessage.getBody().getDescription();
        String specialty = mymessage.getBody().getGoodAt();
        // An empty or missing value falls back to a fixed placeholder, so neither text view is
        // left blank after a successful response.
        if(StringUtils.isNotEmpty(intro))
            owner.remarkText.setText(intro);
        else
            owner.remarkText.setText("\u6682\u65E0\u533B\u751F\u7B80\u4ECB");
        if(StringUtils.isNotEmpty(specialty))
            owner.departmentText.setText(specialty);
        else
            owner.departmentText.setText("\u6682\u65E0\u533B\u751F\u64C5\u957F\u4FE1\u606F");
        // emptyLayout is hidden once both texts are set.
        owner.emptyLayout.setVisibility(8);
    }
}
