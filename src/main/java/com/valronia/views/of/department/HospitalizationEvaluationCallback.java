/*
 * Handles a check request that comes before an inpatient evaluation is submitted. Success goes
 * straight on to submitInpatientEvaluation. A network failure sends message 2 so the submit button
 * becomes clickable again, and shows the shared network-error text.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class HospitalizationEvaluationCallback extends LoginAwareResponseHandler<Void> {
    final DepartmentEvaluationView evaluationView;

    HospitalizationEvaluationCallback(DepartmentEvaluationView evaluationView, Context context, int requestCode,
                                      boolean showProgress) {
        super(context, requestCode, showProgress);
        this.evaluationView = evaluationView;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(evaluationView.context, evaluationView.context.getResources().getString(R.string.netrequesterror));
        evaluationView.messageHandler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(MyMessage message, Void result) {
        evaluationView.submitInpatientEvaluation();
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        evaluationView.messageHandler.sendEmptyMessage(2);
        // A message error clears inpatientCheckEnabled and shows a fixed text instead of the
        // server's description, after re-enabling the button.
        evaluationView.inpatientCheckEnabled = false;
        DialogUtils.showToast(evaluationView.context, "今日住院评价数已满");
        return super.onMessageError(message);
    }
}
