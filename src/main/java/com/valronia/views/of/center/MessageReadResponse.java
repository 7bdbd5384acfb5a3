/*
 * Reply handler for a mark-as-read request from MessageCenterView: success changes nothing on
 * screen, a network error shows a toast, and message errors fall to the base handler.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class MessageReadResponse extends LoginAwareResponseHandler<Void> {

    final MessageCenterView view;

    MessageReadResponse(MessageCenterView view, Context context, int viewId, boolean needLogin) {
        super(context, viewId, needLogin);
        this.view = view;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, Void data) {

    }
}
