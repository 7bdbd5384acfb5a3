/*
 * Opens TopicCommentView for a tapped topic on AskAndAnswerView's list. The topic and its
 * isCollected flag go into the view's shared extras Bundle, created if null, before navigating and
 * logging an analytics event.
 */
package com.valronia.views.of.askandanswer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.askandanswer.bean.TopicListBean.Topic;
import com.valronia.view.base.ViewNavigator;
import com.umeng.analytics.MobclickAgent;

/**
 * xListView item单击处理
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener
{
	
	final AskAndAnswerView askView;
	
	TopicItemClickListener(final AskAndAnswerView view)
	{
		this.askView = view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Topic topic = (Topic) askView.listView
				.getItemAtPosition(position);
		if (askView.extras == null)
		{
			askView.extras = new Bundle();
		}
		// The Bundle is shared across navigations, so both keys are overwritten on every tap, and
		// keys from earlier navigations stay in it.
		askView.extras.putString("isCollected", topic.isCollected);
		askView.extras.putSerializable("topicComment", topic);
		ViewNavigator.getInstance().navigateTo(TopicCommentView.class,
				askView.extras, true, false);
		MobclickAgent.onEvent(askView.context, "ask_remenhuati");
	}
	
}
