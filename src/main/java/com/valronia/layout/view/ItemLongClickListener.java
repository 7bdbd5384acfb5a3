/*
 * Receives a list item's adapter view, row view, position and id together with the UnhealthyBean
 * chosen for it.
 */
package com.valronia.layout.view;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.bean.UnhealthyListBean.UnhealthyBean;

public interface ItemLongClickListener {
	boolean onBeanLongClick(AdapterView<?> adapterView, View view, int position,
			long id, UnhealthyBean bean);
}
