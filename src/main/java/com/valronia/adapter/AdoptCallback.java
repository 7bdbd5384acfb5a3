/*
 * Handles the server's reply to an adopt request sent by CommentAdapter.requestAdopt, for the row
 * and comment that were bound when the button was clicked. On success it posts an EmptyTypeTwo
 * event on the default EventBus and shows a toast. It then marks both the topic and the comment as
 * adopted and redraws the list. Network errors and message errors each show a toast.
 */
package com.valronia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.valronia.R;
import com.valronia.askandanswer.bean.CommentListBean.CommentBean;
import com.valronia.event.EmptyTypeTwo;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

// 回复内容采纳回调方法
class AdoptCallback extends LoginAwareResponseHandler<Void> {
	final CommentAdapter adapter;
	final CommentViewHolder holder;
	final CommentBean comment;

	AdoptCallback(CommentAdapter adapter, Context context, int type,
			boolean handleLoginError, CommentViewHolder holder,
			CommentBean comment) {
		super(context, type, handleLoginError);
		this.adapter = adapter;
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public void onSuccess(MyMessage response, Void data) {
		de.greenrobot.event.EventBus.getDefault().post(new EmptyTypeTwo());
		DialogUtils.showToast(adapter.context3,"采纳成功");
		
		//回复采纳时，将采纳按钮字体颜色置为#F05A7D
		final int color =Color.parseColor("#F05A7D");
		holder.shareText.setTextColor(color);
		//更新采纳按钮状态
		holder.shareText.setVisibility(View.GONE);
		holder.shareIcon.setVisibility(View.VISIBLE);	
		// Marking the shared topic as solved makes the next redraw hide the adopt button on every
		// row, for the owner and other viewers alike.
		adapter.topic.solveState = "1";//采纳完成后，更新当前话题的状态
		comment.adoptState="1";//将该条状态置为已采纳状态
		adapter.notifyDataSetChanged();
	
	
	}
	@Override
	public void onError() {
			DialogUtils.showToast(adapter.context3,adapter.context3.getResources().getString(R.string.error_network_toast));
			
	}
	
	@Override
	public boolean onMessageError(MyMessage response) {
		
		DialogUtils.showToast(adapter.context3,response.getDescription());
		// Returns the base handler's result, so the base class still decides the outcome after the
		// toast.
		return super.onMessageError(response);
	}


}
