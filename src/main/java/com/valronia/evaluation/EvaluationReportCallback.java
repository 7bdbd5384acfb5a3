/*
 * Handles the server reply to a report request made through DoctorEvaluationAdapter, showing a
 * toast in the adapter's pageContext for each outcome: the network-error string on transport
 * failure, a fixed success message, or the server's own description on a message error.
 */
package com.valronia.evaluation;

import android.content.Context;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class EvaluationReportCallback extends LoginAwareResponseHandler<Void> {
    final DoctorEvaluationAdapter adapter;

    EvaluationReportCallback(DoctorEvaluationAdapter docevaladapter, Context context, int i, boolean flag) {
        super(context, i, flag);
        adapter = docevaladapter;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(adapter.pageContext, adapter.pageContext.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage mymessage, Void void1) {
        DialogUtils.showToast(adapter.pageContext, "举报成功");
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        DialogUtils.showToast(adapter.pageContext, mymessage.getDescription());
        // The server description is shown first, and the base handler is still called so its
        // login-aware handling runs.
        return super.onMessageError(mymessage);
    }

    @Override
    public String getLoadingText() {
        return "请稍后...";
    }
}
