/*
 * Shows the outcome of the report sent by the adapter's reportUser as a toast: "举报成功" on success,
 * the message's description on a message error, or the server_busy string on a request error.
 */
package com.valronia.evaluation;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class ReportUserCallback extends LoginAwareResponseHandler<Void> {

    final DepartmentEvaluationAdapter adapter;
    ReportUserCallback(DepartmentEvaluationAdapter adapter, Context context, int bodyType, boolean showLoading) {
        super(context, bodyType, showLoading);
        this.adapter = adapter;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(adapter.context5, adapter.context5.getResources().getString(R.string.server_busy));
    }

    @Override
    public void onSuccess(MyMessage data, Void body) {
        DialogUtils.showToast(adapter.context5, "举报成功");
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(adapter.context5, message.getDescription());
        // The toast comes before deferring to the base handler, whose return value is passed
        // through unchanged.
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        return "请稍后...";
    }
}
