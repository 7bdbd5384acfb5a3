/*
 * Keeps the adapter view, row view, position and id of one list item event until an UnhealthyBean
 * is chosen for it.
 */
package com.valronia.layout.view;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.bean.UnhealthyListBean.UnhealthyBean;

class ItemClickForwarder implements UnhealthyBeanCallback {

	final XListView listView;
	final AdapterView<?> adapterView;
	final View view;
	final int position;
	final long id;

	ItemClickForwarder(XListView listView, AdapterView<?> adapterView,
			View view, int position, long id) {
		this.listView = listView;
		this.adapterView = adapterView;
		this.view = view;
		this.position = position;
		this.id = id;
	}

	@Override
	public void onBeanSelected(UnhealthyBean bean) {
		// The listener is read when a bean is chosen, not when this object is built, so a listener
		// set in between is still used; with none set, the choice is ignored.
		if (listView.itemLongClickListener != null) {
			listView.itemLongClickListener.onBeanLongClick(adapterView, view,
					position, id, bean);
		}
	}
}
