/*
 * Forwards any click on the attached view to XListView.loadMore.
 */
package com.valronia.layout.view;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.loadMore();
	}
}
