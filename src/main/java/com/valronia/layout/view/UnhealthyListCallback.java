/*
 * Handles the reply to a request for the unhealthy-item list. A reply body is stored in
 * FilterDataCache.unhealthyItems, and when it holds a list, the list view's report dialog opens
 * for the item event captured at construction. Transport and message errors only show a toast.
 */
package com.valronia.layout.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.bean.UnhealthyListBean;
import com.valronia.filter.FilterDataCache;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class UnhealthyListCallback extends LoginAwareResponseHandler<UnhealthyListBean> {

	final XListView listView;
	final AdapterView<?> adapterView;
	final View view;
	final int position;
	final long id;

	UnhealthyListCallback(XListView listView, Context context, int bodyType,
			boolean showDialog, AdapterView<?> adapterView, View view,
			int position, long id) {
		super(context, bodyType, showDialog);
		this.listView = listView;
		this.adapterView = adapterView;
		this.view = view;
		this.position = position;
		this.id = id;
	}

	@Override
	public void onError() {
		DialogUtils.showToast(listView.getContext(), "服务器忙，请重试...");
	}

	@Override
	public void onSuccess(MyMessage message, UnhealthyListBean response) {
		if (response != null) {
			// The cache is overwritten even when data is null, so a reply without a list clears
			// any earlier items and no dialog opens.
			FilterDataCache.unhealthyItems = response.data;
			if (response.data != null)
				listView.showReportDialog(adapterView, view, position, id);
		} else
			DialogUtils.showToast(listView.getContext(), "数据异常，请重试...");
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		DialogUtils.showToast(listView.getContext(), "数据异常，请重试...");
		// The toast is shown before the base result is returned; the base class returns false.
		return super.onMessageError(message);
	}

	@Override
	public String getLoadingText() {
		return "数据加载中...";
	}
}
