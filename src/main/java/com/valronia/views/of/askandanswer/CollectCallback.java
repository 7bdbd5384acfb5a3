/*
 * Handles the reply to a request that collects a topic from TopicCommentView. On success it shows
 * a toast and turns the top bar title into a non-clickable collected label, so the action cannot
 * be repeated from there. Transport errors and server message errors each show a toast.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.TopBarController;

/**
 * 收藏一个话题
 */
class CollectCallback extends LoginAwareResponseHandler<Void>
{
	final TopicCommentView	commentView;

	CollectCallback(final TopicCommentView view, Context context,
			int requestCode, boolean showDialog)
	{
		super(context, requestCode, showDialog);
		this.commentView = view;
	}

	@Override
	public void onError()
	{
		DialogUtils.showToast(commentView.context,
				commentView.context.getResources().getString(
						R.string.err_no_result));
	}

	@Override
	public void onSuccess(MyMessage message, Void bean)
	{
		DialogUtils.showToast(commentView.context, "收藏成功");
		TopBarController.getInstance().getTitleText().setText("已收藏");
		TopBarController.getInstance().getTitleText().setClickable(false);
	}

	@Override
	public boolean onMessageError(MyMessage message)
	{
		// The server's description is shown before the base handler runs, so the user sees the
		// reason whatever the base class does next.
		DialogUtils.showToast(commentView.context, message.getDescription());
		return super.onMessageError(message);
	}
}
