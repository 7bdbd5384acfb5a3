/*
 * Handles a check request that comes before a clinic evaluation is submitted. Success goes
 * straight on to submitClinicEvaluation on the evaluation view. Any failure sends message 2 to the
 * view's handler so the submit button becomes clickable again.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class DepartmentEvaluationCallback extends LoginAwareResponseHandler<Void> {
    final DepartmentEvaluationView evaluationView;

    DepartmentEvaluationCallback(DepartmentEvaluationView evaluationView, Context context, int requestCode,
                                 boolean showProgress) {
        super(context, requestCode, showProgress);
        this.evaluationView = evaluationView;
    }

    @Override
    public void onError() {
        evaluationView.messageHandler.sendEmptyMessage(2);
        DialogUtils.showToast(evaluationView.context, evaluationView.context.getResources().getString(R.string.netrequesterror));
    }

    @Override
    public void onSuccess(MyMessage message, Void result) {
        evaluationView.submitClinicEvaluation();
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(evaluationView.context, message.getDescription());
        // A server refusal also clears clinicCheckEnabled and shows the server's description. A
        // plain network error leaves that flag as it was.
        evaluationView.clinicCheckEnabled = false;
        evaluationView.messageHandler.sendEmptyMessage(2);
        return super.onMessageError(message);
    }
}
