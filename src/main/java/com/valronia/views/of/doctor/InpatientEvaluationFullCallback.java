/*
 * Response handler for the inpatient evaluation pre-check run by DoctorEvaluationView. It must
 * succeed before submitHospitalEvaluation is called. A server error marks the inpatient check as
 * unavailable, re-enables the submit flow by sending what 2 to handler9, and shows a fixed toast.
 * A network error only shows the network message and sends what 2.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class InpatientEvaluationFullCallback extends LoginAwareResponseHandler<Void> {
    final DoctorEvaluationView owner;

    InpatientEvaluationFullCallback(DoctorEvaluationView doctorevaluationview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = doctorevaluationview;
    }

    @Override
    public void onError()
    {
        DialogUtils.showToast(owner.context, owner.context.getResources().getString(R.string.network_error));
        // A network error turns the button back on but leaves hospitalCheckEnabled as it is.
        owner.handler9.sendEmptyMessage(2);
    }

    @Override
    public boolean onMessageError(MyMessage mymessage)
    {
        // Setting hospitalCheckEnabled to false records the server refusal on the owner before the
        // button is re-enabled.
        owner.hospitalCheckEnabled = false;
        owner.handler9.sendEmptyMessage(2);
        DialogUtils.showToast(owner.context, "\u4ECA\u65E5\u4F4F\u9662\u8BC4\u4EF7\u6570\u5DF2\u6EE1");
        return super.onMessageError(mymessage);
    }

    @Override
    public void onSuccess(MyMessage mymessage, Void void1)
    {
        // The actual submission starts only after this check succeeds, so the two requests always
        // run in sequence.
        owner.submitHospitalEvaluation();
    }
}
