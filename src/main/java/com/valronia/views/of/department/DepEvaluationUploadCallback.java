/*
 * Response handler for an image upload started from the success view. Success needs no action. A
 * network failure shows the shared network-error string, and a server message error shows a fixed
 * upload-failed text instead of the server's description before the base handling runs.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class DepEvaluationUploadCallback extends LoginAwareResponseHandler<Void> {
    final DepEvaluationSuccessView successView;

    DepEvaluationUploadCallback(DepEvaluationSuccessView successView, Context context, int requestCode,
                                boolean showProgress) {
        super(context, requestCode, showProgress);
        this.successView = successView;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(successView.context, successView.context.getResources().getString(R.string.netrequesterror));
    }

    @Override
    public void onSuccess(MyMessage message, Void result) {
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(successView.context, "图片上传错误,该次认证失败!");
        return super.onMessageError(message);
    }
}
