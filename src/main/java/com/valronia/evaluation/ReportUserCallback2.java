/*
 * Reports the outcome of a user report to the user. Success shows a fixed toast, a network failure
 * shows the network error string, and a message error shows the server's own description.
 * getLoadingText supplies this request's loading text.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.content.res.Resources;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class ReportUserCallback2 extends LoginAwareResponseHandler<Void> {

    final DiseaseSortAdapter adapter;
    ReportUserCallback2(DiseaseSortAdapter diseasesortadapter, Context context, int i, boolean flag) {
        super(context, i, flag);
        adapter = diseasesortadapter;
    }

    @Override
    public void onError() {
        Resources resources = adapter.context.getResources();
        String s = resources.getString(R.string.network_error);
        DialogUtils.showToast(adapter.context, s);
    }

    @Override
    public void onSuccess(MyMessage mymessage, Void void1) {
        DialogUtils.showToast(adapter.context, "\u4E3E\u62A5\u6210\u529F");
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        // The server's description is passed to showToast unchecked, so its content decides what
        // the user reads.
        DialogUtils.showToast(adapter.context, mymessage.getDescription());
        return super.onMessageError(mymessage);
    }

    @Override
    public String getLoadingText() {
        String s = "\u8BF7\u7A0D\u540E...";
        return s;
    }
}
