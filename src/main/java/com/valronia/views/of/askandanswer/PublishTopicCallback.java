/*
 * Finishes publishing a topic from PublishTopicView. On success it makes sure AskAndAnswerItemView
 * is in the navigation history, posts the publish view's first mark on the EventBus, goes back and
 * shows the server's message. Transport errors and server messages show a toast instead.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;
import android.os.Bundle;

import com.valronia.R;
import com.valronia.event.TextHolderTwo;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;

import de.greenrobot.event.EventBus;

class PublishTopicCallback extends LoginAwareResponseHandler<Void>
{
	final PublishTopicView	publishView;

	PublishTopicCallback(final PublishTopicView view, Context c,
			int requestCode, boolean showDialog)
	{
		super(c, requestCode, showDialog);
		this.publishView = view;
	}

	@Override
	public void onError()
	{
		DialogUtils.showToast(
				publishView.context,
				publishView.context.getResources().getString(
						R.string.err_no_result));

	}

	@Override
	public void onSuccess(MyMessage message, Void bean)
	{
		// The history holds view names as strings. When the item view's name is absent, the first
		// entry is replaced by it, an item view is cached with the publish view's extras, and the
		// cached publish view is removed, all before goBack runs.
		if (!ViewNavigator.getInstance().getHistory()
				.contains("AskAndAnswerItemView"))
		{
			ViewNavigator.getInstance().getHistory().removeFirst();
			ViewNavigator.getInstance().getHistory()
					.addFirst("AskAndAnswerItemView"); // 加上最新的
			ViewNavigator.getInstance().cacheView(
					AskAndAnswerItemView.class, publishView.extras, false);
			ViewNavigator.getInstance().removeCachedView(
					"PublishTopicView");
		}
		EventBus.getDefault().post(new TextHolderTwo(publishView.getFirstMark()));

		ViewNavigator.getInstance().goBack((Bundle) null);
		DialogUtils.showToast(publishView.context, message.getDescription());
	}

	@Override
	public boolean onMessageError(MyMessage message)
	{
		DialogUtils.showToast(publishView.context, message.getDescription());
		return super.onMessageError(message);
	}
}
