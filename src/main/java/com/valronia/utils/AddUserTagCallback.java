/*
 * Result handler that RemoteUtils.addUserTag passes to RequestSender; both overrides have empty
 * bodies, so this class adds no handling of the tag request's result.
 */
package com.valronia.utils;

import android.content.Context;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

final class AddUserTagCallback extends LoginAwareResponseHandler<Void> {
    AddUserTagCallback(Context mContext, int method, boolean showProgressDialog) {
        super(mContext, method, showProgressDialog);
    }

    @Override
    public void onSuccess(MyMessage message, Void data) {
    }

    @Override
    public void onError() {

    }
}
