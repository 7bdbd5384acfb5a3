package com.valronia.layout.view;

/**
 * Callbacks for refresh and load-more, each given the XListView that raised them.
 */
public interface XListViewListener {
	/**
	 * 刷新时调用
	 */
	public void onRefresh(XListView listView);

	/**
	 * 加载更多时调用
	 */
	public void onLoadMore(XListView listView);
}
