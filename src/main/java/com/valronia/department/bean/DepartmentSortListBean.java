/*
 * Holds a ranking of departments, each with its id, type name, hospital, image link and three
 * pairs of feeling and user amount: total, zhen and yuan.
 */
package com.valronia.department.bean;

import java.io.Serializable;
import java.util.List;

public class DepartmentSortListBean implements Serializable {
	public List<DepartmentSortBean> data;

	@Override
	public String toString() {
		return "DepartmentSortListBean{" +
				"data=" + data +
				'}';
	}

	/**
	 * An inner, non-static class: each instance needs an enclosing list bean and carries it when
	 * serialized.
	 */
	public class DepartmentSortBean implements Serializable {
		public String departmentId;
		public String departmentTypeName;
		public String hospitalName;
		public String imgUrl;
		/**
		 * Every figure is kept as text, so callers parse it before comparing or summing.
		 */
		public String totalFeeling;
		public String totalUserAmount;
		public String zhenFeeling;
		public String zhenUserAmount;
		public String yuanFeeling;
		public String yuanUserAmount;

		@Override
		public String toString() {
			return "DepartmentSortBean{" +
					"departmentId='" + departmentId + '\'' +
					", departmentTypeName='" + departmentTypeName + '\'' +
					", hospitalName='" + hospitalName + '\'' +
					", imgUrl='" + imgUrl + '\'' +
					", totalFeeling='" + totalFeeling + '\'' +
					", totalUserAmount='" + totalUserAmount + '\'' +
					", zhenFeeling='" + zhenFeeling + '\'' +
					", zhenUserAmount='" + zhenUserAmount + '\'' +
					", yuanFeeling='" + yuanFeeling + '\'' +
					", yuanUserAmount='" + yuanUserAmount + '\'' +
					'}';
		}
	}
}
