/*
 * Handles the reply to a cash-withdrawal request. On success it notifies subscribers on the
 * default EventBus, toasts success and navigates back. Failures toast either the network-error
 * resource or the server's description.
 */
package com.valronia.views.of.center;

import android.content.Context;
import com.valronia.R;

import com.valronia.event.EmptyTypeEight;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;

import de.greenrobot.event.EventBus;

/**
 * 提现请求
 */
class GetCashCallback extends LoginAwareResponseHandler<Void> {
    final GetCashView view;

    GetCashCallback(GetCashView view, Context context, int requestCode, boolean requestInBackground) {
        super(context, requestCode, requestInBackground);
        this.view = view;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(this.view.context,this. view.context.getResources().getString(R.string.network_error));

    }

    @Override
    public void onSuccess(MyMessage message, Void responseData) {
        // The posted EmptyTypeEight carries no data. Its arrival is the whole signal, and every
        // subscriber to that type on the default bus receives it.
        EventBus.getDefault().post(new EmptyTypeEight());
        DialogUtils.showToast(this.view.context, "提现成功");
        // Unlike the other callbacks here, which go back with null, this one hands the view's
        // extras Bundle to goBack.
        ViewNavigator.getInstance().goBack(this.view.extras);
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(this.view.context, message.getDescription());
        return super.onMessageError(message);
    }
}
