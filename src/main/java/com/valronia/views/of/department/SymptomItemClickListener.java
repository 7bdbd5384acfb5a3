/*
 * Handles taps on SymptomDesView's parent symptom list. The last row sends "无" back to the
 * previous screen; any other row becomes the selection, and its children fill the child list.
 */
package com.valronia.views.of.department;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.bean.SymptomListBean.SymptomBean1;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.ViewNavigator;

// 症状分类列表项点击监听器
class SymptomItemClickListener implements AdapterView.OnItemClickListener {
	
	SymptomItemClickListener(SymptomDesView view) {
		this.view = view;
	}
	
	private final SymptomDesView view;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The last row is taken as the "无" entry, so that entry must stay at the end of
		// parentSymptoms.
		if(position == view.parentSymptoms.size() - 1) {
			// 将“无”传回上一界面
			if(view.extras == null) view.extras = new Bundle();
			view.extras.putString("symptoms", "无");
			LogUtils.logBundle(view.extras);
			LogUtils.logError("---------------" + position);
			ViewNavigator
				.getInstance()
				.goBack(view.extras);
		} else{
			// The selection is set on the adapter before notifying, so the redraw highlights the
			// new row.
			view.selectedParentIndex = position;
			view.parentAdapter.setSelectedPosition(position);
			view.parentAdapter.notifyDataSetChanged();
			SymptomBean1 bean = (SymptomBean1) view.parentList.getItemAtPosition(position);
			// The old children are cleared and replaced, and the child list scrolls back to its
			// first row.
			view.childSymptoms.clear();
			view.childSymptoms.addAll(bean.children);
			view.childAdapter.notifyDataSetChanged();
			view.childList.setSelection(0);
		}
	}
}
