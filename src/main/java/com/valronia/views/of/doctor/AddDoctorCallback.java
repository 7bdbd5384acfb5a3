/*
 * Handles the reply to a doctor submission request for AddDoctorView. Success opens a dialog
 * saying the submission succeeded and awaits review. A failed request shows the server-error
 * string as a toast, and a rejected message shows its description.
 */
package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

/**
 * 添加查询到不到医生（Android回调）
 */
class AddDoctorCallback extends LoginAwareResponseHandler<Void> {

    final AddDoctorView owner;

    AddDoctorCallback(AddDoctorView owner, Context context,
                      int retryTransactionCode, boolean canRetry) {
        super(context, retryTransactionCode, canRetry);
        this.owner = owner;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(owner.context, owner.context.getResources().getString(R.string.sever_exc));
    }

    @Override
    public void onSuccess(MyMessage msg, Void obj) {

        DialogUtils dialog = new DialogUtils();
        // The dialog gets a ViewCallback that wraps this handler, so what follows the dialog's
        // button is left to that class.
        dialog.setCallback(new ViewCallback(this));
        dialog.showDialog(owner.context, "提交成功，请耐心等待审核", "确定", "");

    }

    @Override
    public boolean onMessageError(MyMessage msg) {
        DialogUtils.showToast(owner.context, msg.getDescription());
        // The base handler still runs after the toast, and its result is returned unchanged.
        return super.onMessageError(msg);
    }

}
