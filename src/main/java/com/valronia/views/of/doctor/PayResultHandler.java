/*
 * Handler for payment results in SelectedFlowerView. For what 1 it parses the result string into
 * PayResult and branches on its status. Status "9000" shows a toast and calls finishAndNotify;
 * "8000" shows a different toast and leaves the view open; any other status shows a failure toast.
 * What 2 shows obj appended to a fixed prefix.
 */
package com.valronia.views.of.doctor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valronia.pay.PayResult;
import com.valronia.utils.DialogUtils;

class PayResultHandler extends Handler {
    final SelectedFlowerView owner;

    PayResultHandler(SelectedFlowerView selectedflowerview) {
        super();
        owner = selectedflowerview;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // obj must be the raw result String; any other type fails the cast.
                PayResult payresult = new PayResult((String) message.obj);
                // The value returned by getResult is discarded; only getResultStatus is used for
                // branching.
                payresult.getResult();
                String status = payresult.getResultStatus();
                if (TextUtils.equals(status, "9000")) {
                    DialogUtils.showToast(owner.context, "\u652F\u4ED8\u6210\u529F");
                    owner.finishAndNotify();
                    return;
                }
                // Status "8000" only informs the user and does not finish the view, unlike "9000".
                if (TextUtils.equals(status, "8000"))
                {
                    DialogUtils.showToast(owner.context, "\u652F\u4ED8\u7ED3\u679C\u786E\u8BA4\u4E2D");
                    return;
                } else
                {
                    DialogUtils.showToast(owner.context, "\u652F\u4ED8\u5931\u8D25");
                    return;
                }

            case 2:
                // obj is appended with StringBuilder, so a null obj shows the text "null".
                DialogUtils.showToast(owner.context, (new StringBuilder()).append("\u68C0\u67E5\u7ED3\u679C\u4E3A\uFF1A").append(message.obj).toString());
                break;

            default:
                break;
        }
    }
}
