/*
 * Reports the outcome of a report request as toasts on the item view's context. A success shows a
 * fixed toast, a message error shows the server's description, and a failed request shows the
 * search-error string. The response carries no body.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

//举报结果提示
class ReportCallback extends LoginAwareResponseHandler<Void> {

    final AskAndAnswerItemView itemView;

    ReportCallback(AskAndAnswerItemView askandanswerlistactivity, Context context, int i, boolean flag) {
        super(context, i, flag);
        itemView = askandanswerlistactivity;
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        // The toast is shown first, then the base handler's result is returned unchanged.
        DialogUtils.showToast(itemView.context, mymessage.getDescription());
        return super.onMessageError(mymessage);
    }

    @Override
    public String getLoadingText() {
        return "请稍后...";
    }

    @Override
    public void onError() {
        DialogUtils.showToast(itemView.context, itemView.context.getResources().getString(R.string.searchError));
    }

    @Override
    public void onSuccess(MyMessage mymessage, Void void1) {
        DialogUtils.showToast(itemView.context, "举报成功");
    }
}
