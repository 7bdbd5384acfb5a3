/*
 * Handles the send button of TopicCommentView's message input. It resets two AppConfig flags, then
 * either submits the text or sends a logged-out user to LoginView. In that case a marker of the
 * view to return to is stored in the extras.
 */
package com.valronia.views.of.askandanswer;

import android.os.Bundle;

import com.valronia.config.AppConfig;
import com.valronia.layout.view.OnSendClickListener;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

/**
 * 回复提交表单的事件监听
 */
class ReplySubmitListener implements OnSendClickListener
{
	final TopicCommentView	commentView;
	
	ReplySubmitListener(final TopicCommentView view)
	{
		this.commentView = view;
	}
	
	@Override
	public void onTextSubmit(String output, boolean isAnony)
	{
		AppConfig.hasUpdate = false;
		AppConfig.isPushEnabled = true;
		// Posting is allowed only when isLoggedIn is set; otherwise the user is sent to login.
		if (AppConfig.isLoggedIn)
		{
			// Text shorter than 5 characters after trimming is rejected with a toast; for example,
			// "  hi  " trims to 2 characters and is not sent.
			if (output.trim().length() < 5)
			{
				DialogUtils.showToast(commentView.context,
						"回复内容不得少于5个字");
			}
			else
			{
				// A reply to the topic passes null as the target; a reply to a comment passes the
				// CommentBean stored by CommentItemClickListener.
				if (commentView.isReplyToTopic)
				{
					commentView.submitReply(output, null);
				}
				else
				{
					commentView.submitReply(output, commentView.replyTarget);
				}
			}
		}
		else
		{
			if (commentView.extras == null)
			{
				commentView.extras = new Bundle();
			}
			commentView.extras.putString("beforeLoginView",
					"topicCommentView_adopt");
			ViewNavigator.getInstance().navigateTo(LoginView.class,
					commentView.extras, true, false);
			
		}
	}
	
}
