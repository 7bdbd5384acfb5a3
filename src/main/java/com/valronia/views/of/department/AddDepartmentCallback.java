/*
 * Handles the server's answer to a department submission made from AddDepartmentView. A transport
 * failure shows a server-exception toast. A message-level error toasts the server's description
 * and then defers to the base handler. Success clears the view's inputs and opens a one-button
 * dialog whose result goes to a ResultDialogListener that holds this callback.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class AddDepartmentCallback extends LoginAwareResponseHandler<Void> {
	final AddDepartmentView addDepartmentView;

	AddDepartmentCallback(AddDepartmentView addDepartmentView, Context context, int cacheStrategy,
						boolean needLogin) {
		super(context, cacheStrategy, needLogin);
		this.addDepartmentView = addDepartmentView;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(this.addDepartmentView.context,
				this.addDepartmentView.context.getResources().getString(R.string.server_exception));
	}

	@Override
	public void onSuccess(MyMessage message, Void result) {
		// Inputs are cleared before the dialog appears, so the form is already empty while the
		// dialog is up.
		this.addDepartmentView.clearInputs() ;
		DialogUtils dialog = new DialogUtils();
		dialog.setCallback(new ResultDialogListener(this)) ;
		dialog.showDialog(this.addDepartmentView.context, "提交成功，请耐心等待审核", "确定", "") ;
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(this.addDepartmentView.context, message.getDescription());
		// The toast is shown first, and the return value is whatever the base handler decides for
		// this message.
		return super.onMessageError(message);
	}
}
