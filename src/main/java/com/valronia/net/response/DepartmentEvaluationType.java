/*
 * Subclassing TypeToken keeps DepartmentEvaluationBean available at runtime, so Gson can
 * deserialize JSON into that exact type.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.department.bean.DepartmentEvaluationBean;

/**
 * 科室评价类型
 */
class DepartmentEvaluationType extends
		TypeToken<DepartmentEvaluationBean> {

	final ResponseParser owner;

	DepartmentEvaluationType(ResponseParser owner) {
		this.owner = owner;
	}
}
