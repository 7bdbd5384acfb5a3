package com.valronia.adapter;

import android.os.Bundle;
import android.view.View;

import com.valronia.askandanswer.bean.CommentListBean.CommentBean;
import com.valronia.config.AppConfig;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

/**
 * Resets two global flags. It sends the adopt request only when AppConfig.isLoggedIn is set;
 * otherwise it opens LoginView with a beforeLoginView value naming the adopt screen.
 */
class AdoptClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final CommentViewHolder holder;
	final CommentBean comment;
	AdoptClickListener(CommentAdapter adapter, CommentViewHolder holder, CommentBean comment) {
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
			adapter.requestAdopt(holder,comment);
		} else {
				Bundle bundle = new Bundle();
				bundle.putString("beforeLoginView", "topicCommentView_adopt");
				ViewNavigator.getInstance().navigateTo(LoginView.class,bundle,true,false);
				bundle.clear();
		}
	}
	
}
