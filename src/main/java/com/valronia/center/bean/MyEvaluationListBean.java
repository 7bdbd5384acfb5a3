/*
 * Models a list of evaluations: MyEvaluationListBean wraps a List of MyEvaluationBean, and each
 * entry keeps all its data in public String fields. MyEvaluationBean is a non-static inner class,
 * so each entry needs, and holds, an enclosing list instance.
 */
package com.valronia.center.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价列表
 */
public class MyEvaluationListBean  implements Serializable{
	public List<MyEvaluationBean> data;

	@Override
	public String toString() {
		return "MyEvaluationListBean [data=" + data + "]";
	}

	/**
	 * 单个评价
	 */
	public class MyEvaluationBean  implements Serializable{
		public String diseaseName    ;
		public String pjType      ;
		public String desc   ;
		public String doctorId;
		public String pjId     ;
		public String creatTime  ;
		public String departmentName ;
		public String userId     ;
		public String addDesc  ;
		public String hospitalName     ;
		public String useful ;
		public String doctorName       ;
		public String doctorPosition   ;
		public String departmentId;

		public MyEvaluationBean() {
			super();
		}

		@Override
		public String toString() {
			// doctorId and departmentId are left out, so two entries that differ only in those
			// fields print the same.
			return "MyEvaluationBean [diseaseName=" + diseaseName + ", pjType=" + pjType + ", desc=" + desc + ", pjId=" + pjId
					+ ", creatTime=" + creatTime + ", departmentName=" + departmentName + ", userId=" + userId + ", addDesc=" + addDesc
					+ ", hospitalName=" + hospitalName + ", useful=" + useful + ", doctorName=" + doctorName + ", doctorPosition="
					+ doctorPosition + "]";
		}
	}
}
