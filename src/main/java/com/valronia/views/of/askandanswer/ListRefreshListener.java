/*
 * Maps a pull-to-refresh on the AskAndAnswerView list to loadTopics. Load-more does nothing, so
 * the list is only ever reloaded as a whole.
 */
package com.valronia.views.of.askandanswer;

import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;

class ListRefreshListener implements XListViewListener
{
	final AskAndAnswerView askView;
	
	ListRefreshListener(final AskAndAnswerView view)
	{
		this.askView = view;
	}
	
	@Override
	public void onRefresh(XListView view)
	{
		askView.loadTopics();
	}
	
	@Override
	public void onLoadMore(XListView view)
	{}
	
}
