/*
 * Runnable that, when run, calls toggleFilter on DepartmentSortView with the order_type_feeling
 * id.
 */
package com.valronia.views.of.department;

import com.valronia.R;

class SortDelayedUpdateTask implements Runnable {
    final DepartmentSortView sortView;

	SortDelayedUpdateTask(DepartmentSortView departmentSortView) {
		this.sortView = departmentSortView;
	}

	public void run() {
		this.sortView.toggleFilter(R.id.order_type_feeling) ;
	}
}
