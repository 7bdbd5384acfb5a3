/*
 * Subclassing TypeToken keeps DoctorEvaluationBean available at runtime, so Gson can deserialize
 * into that type.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.doctor.bean.DoctorEvaluationBean;

/**
 * 医生评价类型
 */
class DoctorEvaluationType extends
		TypeToken<DoctorEvaluationBean> {

	final ResponseParser owner;

	DoctorEvaluationType(ResponseParser owner) {
		this.owner = owner;
	}
}
