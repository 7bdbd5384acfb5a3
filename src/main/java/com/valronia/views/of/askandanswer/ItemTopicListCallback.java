/*
 * Loads the unsolved topic list for AskAndAnswerItemView. The paging fields are copied from the
 * response body before the bean is checked, so they update even when no topics come back. A
 * non-empty list goes to onUnsolvedLoaded and the top bar header shows the display. A null bean,
 * an empty list, an error or a server message each go to showUnsolvedError with its own text.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.TopBarController;

class ItemTopicListCallback extends LoginAwareResponseHandler<TopicListBean>
{
	final AskAndAnswerItemView	itemView;
	
	ItemTopicListCallback(final AskAndAnswerItemView view, Context c,
			int requestCode, boolean showDialog)
	{
		super(c, requestCode, showDialog);
		this.itemView = view;
	}
	
	@Override
	public void onError()
	{
		itemView.showUnsolvedError(itemView.context.getResources().getString(R.string.err_no_result));
	}
	
	@Override
	public void onSuccess(MyMessage message, TopicListBean bean)
	{
		itemView.unsolvedLastPage = message.getBody().getLastPage();
		itemView.unsolvedPageNumber = message.getBody().getPageNumber();
		
		if (bean != null)
		{
			// A non-null bean with a null or empty data list is reported as no topics rather than
			// no data.
			if (bean.data != null && bean.data.size() > 0)
			{
				itemView.onUnsolvedLoaded(bean);
				LogUtils.logInfo("listbean;" + bean.toString());
				TopBarController.getInstance().showHeaderView(
						itemView.display.display);
			}else{
				itemView.showUnsolvedError("暂无话题");
			}
		}
		else
		{
			itemView.showUnsolvedError("暂无数据");
		}
	}
	
	@Override
	public boolean onMessageError(MyMessage message)
	{
		itemView.showUnsolvedError(message.getDescription());
		return super.onMessageError(message);
	}
	
	@Override
	public String getLoadingText()
	{
		return "数据加载中...";
	}
}
