/*
 * Result handler that RemoteUtils.addHealthyHot passes to RequestSender; both overrides have empty
 * bodies, so this class adds no handling of the request's result.
 */
package com.valronia.utils;

import android.content.Context;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

final class AddHealthyHotCallback extends LoginAwareResponseHandler<Void> {
    AddHealthyHotCallback(Context mContext, int method, boolean showProgressDialog) {
        super(mContext, method, showProgressDialog);
    }

    @Override
    public void onSuccess(MyMessage message, Void data) {
    }

    @Override
    public void onError() {

    }
}
