/*
 * Handles the reply to a gift-exchange submission. Both failure paths make submitButton clickable
 * again and toast a message, so the user can submit again. A success toasts that the order awaits
 * review, then goes back with no extras and leaves the button as it is.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.os.Bundle;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;

class ExchangeGiftSubmitCallback extends LoginAwareResponseHandler<Void> {
    final ExchangeGiftView view;
    ExchangeGiftSubmitCallback(ExchangeGiftView view, Context context, int requestCode, boolean requestInBackground) {
        super(context, requestCode, requestInBackground);
        this.view = view;
    }

    /**
     * Any request failure shows a fixed resource string and turns the submit button back on.
     */
    @Override
    public void onError() {
        this.view.submitButton.setClickable(true);
        DialogUtils.showToast(this.view.context, this.view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, Void responseData) {
        DialogUtils.showToast(this.view.context, "已提交成功,待审核通过后,将为您安排发货");
        ViewNavigator.getInstance().goBack((Bundle) null);
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        // Same re-enable as onError, here for a server-side rejection. The server's description is
        // shown before deferring to the base handler.
        this.view.submitButton.setClickable(true);
        DialogUtils.showToast(this.view.context, message.getDescription());
        return super.onMessageError(message);
    }

}
