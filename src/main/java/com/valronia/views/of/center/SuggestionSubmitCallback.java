/*
 * Handles the reply to a suggestion submission. On success it shows 提交成功 and returns to the
 * previous page. Failures show a generic error or the server's description, and the user stays on
 * the form to retry.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;

class SuggestionSubmitCallback extends LoginAwareResponseHandler<Void> {

	final SuggestionView suggestionView;
	
	SuggestionSubmitCallback(SuggestionView suggestionView, Context context, int dialogType, boolean toast) {
		super(context, dialogType, toast);
		this.suggestionView = suggestionView;
	}
	
	@Override
	public void onError() {
		DialogUtils.showToast(suggestionView.context, suggestionView.context.getResources().getString(R.string.error_tips_label_1));
	}

	@Override
	public void onSuccess(MyMessage message, Void data) {
		DialogUtils.showToast(suggestionView.context, "提交成功");
		// 返回上一页面
		ViewNavigator.getInstance().goBack(null);
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(suggestionView.context, message.getDescription());
		// The toast comes first, and the base class still supplies the return value.
		return super.onMessageError(message);
	}
}
