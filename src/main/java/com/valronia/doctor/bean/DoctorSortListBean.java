/*
 * Holds a ranking of doctors, each with position, department, hospital, scores, counts and image
 * name, all kept as text.
 */
package com.valronia.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorSortListBean implements Serializable {
	public List<DoctorSortBean> data;

	@Override
	public String toString() {
		return "DoctorSortListBean{" +
				"data=" + data +
				'}';
	}

	/**
	 * A non-static inner class: each instance holds its enclosing list bean and writes it along
	 * when serialized.
	 */
	public class DoctorSortBean implements Serializable {
		public String doctorId;
		public String doctorName;
		public String position;
		public String departmentId;
		public String departmentName;
		public String hospitalName;
		/**
		 * Scores and counts are strings, so sorting or summing needs parsing first.
		 */
		public String totalScore;
		public String revalueNum;
		public String smartValue;
		public String imageName;
		public String fansNum;

		@Override
		public String toString() {
			return "DoctorSortBean{" +
					"doctorId='" + doctorId + '\'' +
					", doctorName='" + doctorName + '\'' +
					", position='" + position + '\'' +
					", departmentId='" + departmentId + '\'' +
					", departmentName='" + departmentName + '\'' +
					", hospitalName='" + hospitalName + '\'' +
					", totalScore='" + totalScore + '\'' +
					", revalueNum='" + revalueNum + '\'' +
					", smartValue='" + smartValue + '\'' +
					", imageName='" + imageName + '\'' +
					", fansNum='" + fansNum + '\'' +
					'}';
		}
	}
}
