/*
 * Response handler for the hospital page's department request: a successful response goes to
 * showDepartments, and every failure path puts a message into the intro area through showIntro.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.bean.HosDepartmentBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class HospitalDepartmentCallback extends LoginAwareResponseHandler<HosDepartmentBean>
{
    final HospitalIntroduceView view;

    HospitalDepartmentCallback(HospitalIntroduceView view, Context context, int keyCode, boolean cancellable)
    {
        super(context, keyCode, cancellable);

        this.view = view;
    }


    //region LoginAwareResponseHandler implementation
    @Override
    public void onSuccess(MyMessage message, HosDepartmentBean response)
    {
        view.showDepartments(response.getData());
    }


    @Override
    public void onError()
    {
        // Transport failures use the generic async error string, while server-reported errors
        // below show the description from the message.
        view.showIntro(view.context.getResources().getString(R.string.async_error_msg));
    }


    @Override
    public boolean onMessageError(MyMessage message)
    {
        view.showIntro(message.getDescription());

        // Returns false without calling the base implementation.
        return false;
    }
    //endregion
}
