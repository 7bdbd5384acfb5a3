/*
 * Adds a tapped child symptom to SymptomDesView's selection as a tag, up to five distinct names.
 */
package com.valronia.views.of.department;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.bean.SymptomListBean.SymptomBean1;
import com.valronia.utils.DialogUtils;

// 症状列表项点击监听器
class SymptomSelectClickListener implements AdapterView.OnItemClickListener {
	
	SymptomSelectClickListener(SymptomDesView view) {
		this.view = view;
	}
	
	private final SymptomDesView view;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		final SymptomBean1 child = (SymptomBean1) view.childList.getItemAtPosition(position);
		// The cap is checked first, so at five selections even a name already chosen shows the
		// limit toast; below five, a duplicate name is ignored without any message.
		if(view.selectedSymptoms.size() < 5) {
			if(!view.selectedSymptoms.contains(child.symptomName)) {
				view.selectedSymptoms.add(child.symptomName);
				view.addSymptomTag(child.symptomName);
			}
		} else {
			DialogUtils.showToast(view.context, "最多选择5个症状");
		}
	}
}
