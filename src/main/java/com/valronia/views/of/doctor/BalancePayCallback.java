/*
 * Response handler for a balance, points or wallet payment made from SelectedFlowerView. Which
 * branch runs depends on the owner's walletSelected, balanceSelected and pointsSelected flags.
 * Network errors show the generic network-error string. Server errors show either a fixed toast
 * (points mode) or the server's description. A successful response either opens the pay URL, or
 * shows a toast and finishes the view.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class BalancePayCallback extends LoginAwareResponseHandler<Void> {
    final SelectedFlowerView owner;

    BalancePayCallback(SelectedFlowerView selectedflowerview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = selectedflowerview;
    }

    @Override
    public void onError()
    {
        DialogUtils.showToast(owner.context, owner.context.getResources().getString(R.string.network_error));
    }

    @Override
    public boolean onMessageError(MyMessage mymessage)
    {
        // In points mode the fixed toast replaces the server description, and false is returned
        // without calling super, so the base handler's own error handling is skipped.
        if(owner.pointsSelected)
        {
            DialogUtils.showToast(owner.context, "\u79EF\u5206\u4E0D\u8DB3");
            return false;
        } else
        {
            DialogUtils.showToast(owner.context, mymessage.getDescription());
            return super.onMessageError(mymessage);
        }
    }

    @Override
    public void onSuccess(MyMessage mymessage, Void void1)
    {
        // The two checks are independent, so if walletSelected and balanceSelected are both set,
        // both openPayUrl and finishAndNotify run, in that order.
        if(owner.walletSelected)
            owner.openPayUrl(mymessage);
        if(owner.balanceSelected || owner.pointsSelected)
        {
            DialogUtils.showToast(owner.context, "\u4F59\u989D\u652F\u4ED8\u6210\u529F");
            owner.finishAndNotify();
        }
    }
}
