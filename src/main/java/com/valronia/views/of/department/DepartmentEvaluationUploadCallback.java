/*
 * Response handler for an image upload started from the evaluation view. Success needs no action.
 * A network failure shows the shared network-error string, and a server message error shows a
 * fixed upload-failed text rather than the server's description, then the base handling runs.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class DepartmentEvaluationUploadCallback extends LoginAwareResponseHandler<Void> {
    final DepartmentEvaluationView evaluationView;

    DepartmentEvaluationUploadCallback(DepartmentEvaluationView evaluationView, Context context, int requestCode,
                                       boolean showProgress) {
        super(context, requestCode, showProgress);
        this.evaluationView = evaluationView;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(evaluationView.context, evaluationView.context.getResources().getString(R.string.netrequesterror));
    }

    @Override
    public void onSuccess(MyMessage message, Void result) {
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(evaluationView.context, "图片上传错误,该次认证失败!");
        return super.onMessageError(message);
    }
}
