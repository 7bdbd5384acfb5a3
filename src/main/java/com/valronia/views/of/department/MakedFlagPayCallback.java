/*
 * Handles the server reply to paying for a made flag on SendMakedFlagView. The first option passes
 * the message to openPayUrl, while balance or points payment shows a toast and returns to the flag
 * wall.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class MakedFlagPayCallback extends LoginAwareResponseHandler<Void> {
	
	MakedFlagPayCallback(SendMakedFlagView view, Context context, int loadingResId,
			boolean loginAware) {
		super(context, loadingResId, loginAware);
		this.view = view;
	}
	
	private final SendMakedFlagView view;

	@Override
	public void onSuccess(MyMessage message, Void result) {
		if(view.firstOptionSelected) {
			view.openPayUrl(message);
		}
		if(view.balanceSelected || view.pointsSelected) {
			DialogUtils.showToast(view.context, "余额支付成功");
			view.returnToFlagWall();
		}
	}
	
	@Override
	public boolean onMessageError(MyMessage message) {
		// With points selected, any server error is shown as insufficient points and false is
		// returned without calling the parent handler, so the server's description never appears.
		if(view.pointsSelected) {
			DialogUtils.showToast(view.context, "积分不足");
			return false;
		}
		DialogUtils.showToast(view.context, message.getDescription());
		return super.onMessageError(message);
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.error_network));
	}
}
