/*
 * Adds onViewScrolled, which receives the scrolled view, to the standard list scroll callbacks.
 */
package com.valronia.layout.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听
 */
public interface XListViewScrollListener extends AbsListView.OnScrollListener {

	void onViewScrolled(View listView);

}
