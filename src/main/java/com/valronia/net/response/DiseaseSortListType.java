/*
 * Subclassing TypeToken keeps DiseaseSortListBean available at runtime for Gson to deserialize
 * into.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.DiseaseSortListBean;

/**
 * 科室诊疗项目分类列表类型
 */
class DiseaseSortListType extends
		TypeToken<DiseaseSortListBean> {

	final ResponseParser owner;

	DiseaseSortListType(ResponseParser owner) {
		this.owner = owner;
	}
}
