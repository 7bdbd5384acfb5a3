/*
 * Wraps a list of department evaluations; toString prints each evaluation through its own
 * toString.
 */
package com.valronia.department.bean;

import java.io.Serializable;
import java.util.List;

public class DepartmentEvaluationListBean implements Serializable {
	public List<DepartmentEvaluationBean> data;

	@Override
	public String toString() {
		return "DepartmentEvaluationListBean{" +
				"data=" + data +
				'}';
	}
}
