/*
 * Response handler for an image upload sent from DoctorEvaluationView. It reports only failures:
 * the network-error string, or a fixed toast on a server error. A successful upload has no visible
 * effect.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class DoctorEvaluationImageUploadCallback extends LoginAwareResponseHandler<Void> {
    final DoctorEvaluationView owner;

    DoctorEvaluationImageUploadCallback(DoctorEvaluationView doctorevaluationview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = doctorevaluationview;
    }

    @Override
    public void onError()
    {
        DialogUtils.showToast(owner.context, owner.context.getResources().getString(R.string.network_error));
    }

    @Override
    public boolean onMessageError(MyMessage mymessage)
    {
        // A fixed message is shown instead of the server's description, then the base handler
        // still processes the error.
        DialogUtils.showToast(owner.context, "\u56FE\u7247\u4E0A\u4F20\u9519\u8BEF,\u8BE5\u6B21\u8BA4\u8BC1\u5931\u8D25!");
        return super.onMessageError(mymessage);
    }

    /**
     * Success is deliberately silent; nothing on the owner is changed.
     */
    @Override
    public void onSuccess(MyMessage mymessage, Void void1)
    {
    }
}
