/*
 * Applies the result of a submitted comment or reply to TopicCommentView. On a non-null result it
 * posts the incremented reply count on the EventBus, signals handler2, resets the input to target
 * the topic again, and inserts the returned item into the adapter. Whatever the result, the empty
 * placeholder is hidden and the list and footer are refreshed.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.askandanswer.bean.CommentListBean;
import com.valronia.event.TextHolderThree;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.NameUtils;

import de.greenrobot.event.EventBus;

class CommentSubmitCallback extends
		LoginAwareResponseHandler<CommentListBean>
{
	final TopicCommentView	commentView;

	CommentSubmitCallback(final TopicCommentView view, Context c,
			int requestCode, boolean showDialog)
	{
		super(c, requestCode, showDialog);
		this.commentView = view;
	}

	@Override
	public void onError()
	{
		DialogUtils.showToast(commentView.context, commentView.context
				.getResources().getString(R.string.err_no_result));
	}

	@Override
	public void onSuccess(MyMessage message, CommentListBean bean)
	{
		// 刷新列表
		if (bean != null)
		{
			// The view's replyCount is pre-incremented and the new value is posted as text; for
			// example, 4 becomes "5".
			EventBus.getDefault().post(
					new TextHolderThree(""
							+ (++commentView.replyCount)));
			commentView.handler2.sendEmptyMessage(1);
			
			commentView.messageInput.clearInput();
			commentView.messageInput.sendMessage("回复:  "
					+ NameUtils.getDisplayName(commentView.topic.userName,
							commentView.topic.nickName));

			// Resets reply mode so the next submission goes to the topic unless another comment
			// row is tapped.
			commentView.isReplyToTopic = true;
			// Only the first returned item is used. A superId of "0" adds it as a top-level
			// comment; any other value adds it as a reply at the row recorded in replyPosition.
			if ("0".equals(bean.data.get(0).superId))
			{
				commentView.commentAdapter.addComment(bean.data.get(0));
			}
			else
			{
				commentView.commentAdapter.addReply(
						commentView.replyPosition, bean.data.get(0));
			}
		}
		else
		{
			DialogUtils.showToast(commentView.context, "回复失败，请重试！");
		}

		commentView.emptyLayout.setVisibility(View.GONE);
		commentView.commentListView.setVisibility(View.VISIBLE);
		commentView.updateFooterState();
	}

	@Override
	public boolean onMessageError(MyMessage message)
	{
		DialogUtils.showToast(commentView.context, message.getDescription());
		return super.onMessageError(message);
	}
}
