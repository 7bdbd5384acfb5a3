/*
 * Wraps a list of doctor evaluations; toString prints each through its own toString.
 */
package com.valronia.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorEvaluationListBean implements Serializable {
	public List<DoctorEvaluationBean> data;

	@Override
	public String toString() {
		return "DoctorEvaluationListBean{" +
				"data=" + data +
				'}';
	}
}
