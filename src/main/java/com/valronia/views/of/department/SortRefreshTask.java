/*
 * Runnable that reloads DepartmentSortView's list by calling requestList(true) when run.
 */
package com.valronia.views.of.department;

class SortRefreshTask implements Runnable {
    final DepartmentSortView sortView;

	SortRefreshTask(DepartmentSortView departmentSortView) {
		this.sortView = departmentSortView;
	}

	public void run() {
		this.sortView.requestList(true) ;
	}
}
