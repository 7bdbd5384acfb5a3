/*
 * Turns a tap on a comment row into a reply target for TopicCommentView. It records the position
 * and the tapped CommentBean, marks that the next reply is not to the topic itself, and shows the
 * commenter's display name in the message input.
 */
package com.valronia.views.of.askandanswer;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.askandanswer.bean.CommentListBean.CommentBean;
import com.valronia.utils.LogUtils;
import com.valronia.utils.NameUtils;

class CommentItemClickListener implements AdapterView.OnItemClickListener
{
	final TopicCommentView	commentView;

	CommentItemClickListener(final TopicCommentView view)
	{
		this.commentView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// ReplySubmitListener reads isReplyToTopic and replyTarget, and CommentSubmitCallback
		// reads replyPosition, to decide where the reply goes.
		commentView.isReplyToTopic = false;
		commentView.replyPosition = position;
		commentView.replyTarget = (CommentBean) commentView.commentListView
				.getItemAtPosition(position);

		LogUtils.logInfo("当前位置" + position + "\n" + "内容:"
				+ commentView.replyTarget);

		if (commentView.replyTarget != null)
		{
			commentView.messageInput.clearInput();

			commentView.messageInput.showMessage(NameUtils.getDisplayName(
					commentView.replyTarget.currentUserName,
					commentView.replyTarget.currentNickName));

			// Selects the row two places above the tapped one; for example, a tap at position 7
			// selects position 5.
			commentView.commentListView.setSelection(position - 2);
		}
	}

}
