/*
 * Reads whether the current topic is already collected. When it is, the top bar title is put into
 * the same non-clickable collected state that CollectCallback sets after a successful collect;
 * errors leave the title as it is.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.view.base.TopBarController;

import java.util.Map;

class CollectStatusCallback extends LoginAwareResponseHandler<Map<String, String>>
{
	final TopicCommentView	commentView;

	CollectStatusCallback(final TopicCommentView view, Context context,
			int requestCode, boolean showDialog)
	{
		super(context, requestCode, showDialog);
		this.commentView = view;
	}

	@Override
	public void onError()
	{
	}

	@Override
	public void onSuccess(MyMessage message, Map<String, String> bean)
	{
		// Only the exact string "1" counts as collected; any other value or a missing key keeps
		// the title clickable.
		if ("1".equals(bean.get("isCollected")))
		{
			TopBarController.getInstance().getTitleText().setText("已收藏");
			TopBarController.getInstance().getTitleText().setClickable(false);
		}
	}

	@Override
	public boolean onMessageError(MyMessage message)
	{
		return super.onMessageError(message);
	}
	
}
