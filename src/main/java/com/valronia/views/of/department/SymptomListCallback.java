/*
 * Loads the symptom tree for SymptomDesView. With data, it classifies and links the symptoms,
 * shows the parent list with the first parent's children preloaded, and swaps the selected area
 * for the list container. Empty data, server errors and network errors instead hide the list and
 * show a message.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.bean.SymptomListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

// 获取症状列表的回调函数
class SymptomListCallback extends LoginAwareResponseHandler<SymptomListBean> {
	
	SymptomListCallback(SymptomDesView view, Context context, int loadingResId,
			boolean loginAware) {
		super(context, loadingResId, loginAware);
		this.view = view;
	}
	
	private final SymptomDesView view;

	@Override
	public void onSuccess(MyMessage message, SymptomListBean result) {
		if(result != null) {
			if(result.data != null && result.data.size() > 0) {
				// classifySymptoms and attachChildren must run before the adapters are notified,
				// and parentSymptoms must then hold at least one entry for get(0) below.
				view.classifySymptoms(result);
				view.attachChildren();
				view.parentAdapter.notifyDataSetChanged();
				view.dataLoaded = true;
				view.updateListVisibility();
				// Loading the first parent's children here fills the child list before any parent
				// row is tapped.
				view.childSymptoms.addAll(view.parentSymptoms.get(0).children);
				view.childAdapter.notifyDataSetChanged();
				view.selectedContainer.setVisibility(View.GONE);
				view.listContainer.setVisibility(View.VISIBLE);
			} else {
				view.showSelectedSymptom("暂无症状描述");
				view.listContainer.setVisibility(View.GONE);
			}
		} else {
			view.showSelectedSymptom("暂无数据");
			view.listContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onMessageError(MyMessage message) {
		view.showSelectedSymptom(message.getDescription());
		view.listContainer.setVisibility(View.GONE);
		return super.onMessageError(message);
	}
	
	@Override
	public String getLoadingText() {
		return "数据加载中...";
	}
	
	@Override
	public void onError() {
		view.listContainer.setVisibility(View.GONE);
		view.showSelectedSymptom(view.context.getResources().getString(R.string.error_network));
	}
}
