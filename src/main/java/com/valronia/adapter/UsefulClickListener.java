package com.valronia.adapter;

import android.os.Bundle;
import android.view.View;

import com.valronia.askandanswer.bean.CommentListBean.CommentBean;
import com.valronia.config.AppConfig;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

/**
 * Uses the same gating as AdoptClickListener. It sends the like only when AppConfig.isLoggedIn is
 * set and otherwise opens LoginView, reusing the adopt screen's beforeLoginView value.
 */
class UsefulClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
	final CommentViewHolder holder;
	
	final CommentBean comment;
	
	
	UsefulClickListener(CommentAdapter adapter, CommentViewHolder holder,
			CommentBean comment) {
		super();
		this.adapter = adapter;
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		AppConfig.hasUpdate = false;
		AppConfig.isPushEnabled = true;

		if (AppConfig.isLoggedIn) {
			adapter.requestUseful(holder,comment);
		} else {
				Bundle bundle = new Bundle();
				bundle.putString("beforeLoginView", "topicCommentView_adopt");
				ViewNavigator.getInstance().navigateTo(LoginView.class,bundle,true,false);
				bundle.clear();
		}
	}

}
