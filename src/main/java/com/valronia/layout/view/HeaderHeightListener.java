/*
 * Copies the header container's height into XListView.refreshHeight on the first global layout,
 * when the height is measured, then unregisters itself so this runs once.
 */
package com.valronia.layout.view;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	HeaderHeightListener(XListView listView) {
		this.listView = listView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		listView.refreshHeight = listView.headerContainer.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
