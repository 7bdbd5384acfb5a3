/*
 * Holds the department types for a selectable list; each Department marks its name and id fields
 * with annotations for the reflective tree builders, and carries szm unchanged.
 */
package com.valronia.department.bean;

import com.valronia.annotation.Id;
import com.valronia.annotation.NameAnnotation;
import com.valronia.bean.SelectParent;
import com.valronia.bean.SortSelectBean;

import java.io.Serializable;
import java.util.ArrayList;

public class DepartmentListBean extends SelectParent implements Serializable {
	public ArrayList<Department> data;

	@Override
	public String toString() {
		return "DepartmentListBean [data=" + data + "]";
	}

	/**
	 * Not static, so each Department keeps a reference to its enclosing list bean, needs one to be
	 * created, and writes that list bean along when serialized.
	 */
	public class Department extends SortSelectBean implements Serializable {
		@NameAnnotation
		public String departmentTypeName;
		@Id
		public String departmentTypeId;
		public String szm;

		@Override
		public String toString() {
			return "Department [departmentTypeName=" + departmentTypeName + ", departmentTypeId="
					+ departmentTypeId + ", szm=" + szm + "]";
		}
	}
}
