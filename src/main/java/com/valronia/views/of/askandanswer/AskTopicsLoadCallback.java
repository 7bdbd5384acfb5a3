/*
 * Handles the response to a topic-list request for AskAndAnswerView. A non-null result replaces
 * the view's cached topics and installs a fresh TopicAdapter on its list. Both success and error
 * end the list's pull-to-refresh state.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.evaluation.TopicAdapter;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class AskTopicsLoadCallback extends
		LoginAwareResponseHandler<TopicListBean>
{
	final AskAndAnswerView askView;
	
	AskTopicsLoadCallback(final AskAndAnswerView view, Context c,
			int requestCode, boolean showDialog)
	{
		super(c, requestCode, showDialog);
		this.askView = view;
	}
	
	@Override
	public void onError()
	{
		askView.listView.stopRefresh();
	}
	
	@Override
	public void onSuccess(MyMessage message, TopicListBean bean)
	{
		// A null bean leaves the current adapter and topics as they were; only the refresh
		// indicator is stopped below.
		if (bean != null)
		{
			askView.homeData.topics = bean.data;
			askView.adapter = new TopicAdapter(askView.context, bean.data,
					R.layout.ask_and_answer_list_item);
			askView.listView.setAdapter(askView.adapter);
		}

		askView.listView.stopRefresh();
	}
	
}
