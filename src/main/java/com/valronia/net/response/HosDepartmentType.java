/*
 * Subclassing TypeToken keeps HosDepartmentBean available at runtime for Gson to deserialize into.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.HosDepartmentBean;

/**
 * 医院科室类型
 */
class HosDepartmentType extends TypeToken<HosDepartmentBean> {

	final ResponseParser owner;

	HosDepartmentType(ResponseParser owner) {
		this.owner = owner;
	}
}
