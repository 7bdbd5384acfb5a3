/*
 * Wraps one hospital's departments in a private list; each DepBean pairs a department name with
 * its id, exposed only through getters.
 */
package com.valronia.bean;

import java.util.List;

/**
 * The departments of one hospital (keshi/viewYiyuanKeshi.do).
 */
public class HosDepartmentBean {
	private List<DepBean> data;

	public List<DepBean> getData() {
		return data;
	}

	public static class DepBean {
		private String departmentName;
		private String departmentId;

		public String getDepartmentName() {
			return departmentName;
		}

		public String getDepartmentId() {
			return departmentId;
		}
	}
}
