/*
 * Handles the server reply to a flag payment on SelectedFlagView. Option one passes the message to
 * handleGiveResponse; options two and three show a toast and call finishGiving. Errors only show a
 * toast.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class FlagPayCallback extends LoginAwareResponseHandler<Void> {
	
	FlagPayCallback(SelectedFlagView view, Context context, int loadingResId,
			boolean loginAware) {
		super(context, loadingResId, loginAware);
		this.view = view;
	}
	
	private final SelectedFlagView view;

	@Override
	public void onSuccess(MyMessage message, Void result) {
		if(view.optionOneSelected) {
			view.handleGiveResponse(message);
		}
		// The two checks are independent, so if option one and another option are both set, both
		// branches run.
		if(view.optionTwoSelected || view.optionThreeSelected) {
			DialogUtils.showToast(view.context, "支付成功");
			view.finishGiving();
		}
	}
	
	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(view.context, message.getDescription());
		return super.onMessageError(message);
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.error_network));
	}
}
