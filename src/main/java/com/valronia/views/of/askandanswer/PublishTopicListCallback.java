/*
 * Fills PublishTopicView's topic list. A result with non-null data is stored in topicResult and
 * shown through a new TopicAdapter using the shared list item layout. A null result, an error or a
 * server message leaves the list as it was.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.evaluation.TopicAdapter;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class PublishTopicListCallback extends
		LoginAwareResponseHandler<TopicListBean>
{
	final PublishTopicView	publishView;

	PublishTopicListCallback(final PublishTopicView view, Context c,
			int requestCode, boolean showDialog)
	{
		super(c, requestCode, showDialog);
		this.publishView = view;
	}

	@Override
	public void onError()
	{

	}

	@Override
	public void onSuccess(MyMessage message, TopicListBean bean)
	{
		if (bean != null && bean.data != null)
		{
			publishView.topicResult = bean;
			publishView.topicListView.setAdapter(new TopicAdapter(
					publishView.context, bean.data,
					R.layout.ask_and_answer_list_item));
		}
	}

	@Override
	public boolean onMessageError(MyMessage message)
	{
		return super.onMessageError(message);
	}

	@Override
	public String getLoadingText()
	{
		return "数据加载中...";
	}

}
