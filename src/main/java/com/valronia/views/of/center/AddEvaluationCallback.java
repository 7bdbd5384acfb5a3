/*
 * Handles the server reply to posting an additional evaluation from AddAdditionalEvaluationView,
 * and reports each outcome as a toast in the view's context. On success, the text kept at
 * construction is posted on the default EventBus inside a TextHolderOne, and then the navigator
 * goes back one screen.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.event.TextHolderOne;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;

import de.greenrobot.event.EventBus;

/**
 * Response handler for posting an additional evaluation; keeps the text so the success event can
 * carry it.
 */
class AddEvaluationCallback extends LoginAwareResponseHandler<Void> {

    final AddAdditionalEvaluationView view;
    final String content;

    AddEvaluationCallback(AddAdditionalEvaluationView view, Context context, int viewId, boolean needLogin, String content) {
        super(context, viewId, needLogin);
        this.view = view;
        this.content = content;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, Void data) {
        EventBus.getDefault().post(new TextHolderOne(this.content));
        DialogUtils.showToast(view.context, "评价成功");
        ViewNavigator.getInstance().goBack(null);
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(view.context, message.getDescription());
        // After its toast, this returns whatever the base handler decides, so the base handling of
        // message errors still runs.
        return super.onMessageError(message);
    }
}
