/*
 * Toggles a check-project row in CheckProjectView's shared selectedIndexes list, allows at most
 * three selections, and then refreshes projectAdapter so the rows redraw.
 */
package com.valronia.views.of.department;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.utils.DialogUtils;

import java.util.ArrayList;

// 检查项目列表项点击监听器
class CheckProjectItemClickListener implements AdapterView.OnItemClickListener {
	
	CheckProjectItemClickListener(CheckProjectView view) {
		this.view = view;
	}
	
	private final CheckProjectView view;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if(view.selectedIndexes == null) view.selectedIndexes = new ArrayList<Integer>();
		if(view.selectedIndexes.contains(position)) {
			// The Integer cast makes this remove the matching value; a bare int would call
			// remove(int) and drop whatever sits at that index instead.
			view.selectedIndexes.remove((Integer) position);
		} else {
			// A size above 2 means three items are already chosen, so a fourth tap only shows the
			// toast and leaves both the list and the adapter untouched.
			if(view.selectedIndexes.size() > 2) {
				DialogUtils.showToast(view.context, "最多选择3个检查项目");
				return;
			}
			view.selectedIndexes.add(position);
		}
		view.projectAdapter.notifyDataSetChanged();
	}
}
