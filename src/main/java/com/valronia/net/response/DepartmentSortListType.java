/*
 * Subclassing TypeToken keeps DepartmentSortListBean available at runtime, so Gson can deserialize
 * into that type.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.department.bean.DepartmentSortListBean;

/**
 * 科室分类列表
 */
class DepartmentSortListType extends
		TypeToken<DepartmentSortListBean> {

	final ResponseParser owner;

	DepartmentSortListType(ResponseParser owner) {
		this.owner = owner;
	}
}
