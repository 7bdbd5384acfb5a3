/*
 * Runnable that calls requestList(true) on DepartmentSortView when run, the same action as
 * SortRefreshTask.
 */
package com.valronia.views.of.department;

class SortReloadTask implements Runnable {
    final DepartmentSortView sortView;

	SortReloadTask(DepartmentSortView departmentSortView) {
		this.sortView = departmentSortView;
	}

	public void run() {
		this.sortView.requestList(true) ;
	}
}
