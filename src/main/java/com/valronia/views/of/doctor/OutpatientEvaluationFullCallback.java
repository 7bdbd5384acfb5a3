/*
 * Response handler for the outpatient evaluation pre-check run by DoctorEvaluationView. It must
 * succeed before submitClinicEvaluation is called. A server error shows a fixed toast, sends what
 * 2 to handler9 and sets clinicCheckEnabled to false. A network error only shows the network
 * message and sends what 2.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class OutpatientEvaluationFullCallback extends LoginAwareResponseHandler<Void> {
    final DoctorEvaluationView owner;

    OutpatientEvaluationFullCallback(DoctorEvaluationView doctorevaluationview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = doctorevaluationview;
    }

    @Override
    public void onError()
    {
        DialogUtils.showToast(owner.context, owner.context.getResources().getString(R.string.network_error));
        // A network error turns the button back on but leaves clinicCheckEnabled as it is.
        owner.handler9.sendEmptyMessage(2);
    }

    @Override
    public boolean onMessageError(MyMessage mymessage)
    {
        DialogUtils.showToast(owner.context, "\u4ECA\u65E5\u95E8\u8BCA\u8BC4\u4EF7\u6570\u5DF2\u6EE1");
        owner.handler9.sendEmptyMessage(2);
        // clinicCheckEnabled is cleared only on a server refusal, after handler9 has been sent
        // what 2.
        owner.clinicCheckEnabled = false;
        return super.onMessageError(mymessage);
    }

    @Override
    public void onSuccess(MyMessage mymessage, Void void1)
    {
        // The clinic submission runs only after this check succeeds, chaining the two requests.
        owner.submitClinicEvaluation();
    }
}
