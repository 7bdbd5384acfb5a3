/*
 * Subclassing TypeToken keeps DiseaseOfDepartment available at runtime, so Gson can deserialize
 * into that type.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.DiseaseOfDepartment;

/**
 * 科室诊疗项目类型
 */
class DiseaseOfDepartmentType extends
		TypeToken<DiseaseOfDepartment> {

	final ResponseParser owner;

	DiseaseOfDepartmentType(ResponseParser owner) {
		this.owner = owner;
	}
}
