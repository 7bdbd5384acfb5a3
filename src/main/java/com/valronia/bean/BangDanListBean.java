/*
 * Holds a list of BangDanBean entries that name a doctor, department or disease by id and name;
 * the is- methods classify an entry by which ids are non-empty, and getBangdan picks one name.
 */
package com.valronia.bean;

import com.valronia.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class BangDanListBean implements Serializable {
	public List<BangDanBean> data;

	@Override
	public String toString() {
		return "BangDanListBean [data=" + data + "]";
	}

	public class BangDanBean implements Serializable {
		public String imgUrl;
		public String doctorName;
		public String departmentId;
		public String diseaseId;
		public String diseaseName;
		public String departmentName;
		public String doctorId;

		/**
		 * True when doctorId is non-empty and departmentId is empty per StringUtils; diseaseId is
		 * ignored, so one entry can pass both isDoctor and isDisease.
		 */
		public boolean isDoctor() {
			return StringUtils.isNotEmpty(doctorId)
					&& StringUtils.isEmpty(departmentId);
		}

		public boolean isDepartment() {
			return StringUtils.isNotEmpty(departmentId)
					&& StringUtils.isEmpty(diseaseId);
		}

		public String getDepartmentName() {
			return departmentName;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public String getDiseaseId() {
			return diseaseId;
		}

		public String getDiseaseName() {
			return diseaseName;
		}

		public boolean isDisease() {
			return StringUtils.isNotEmpty(diseaseId)
					&& StringUtils.isEmpty(departmentId);
		}
		
		/**
		 * Returns the first non-empty name in the order department, disease, doctor, else an empty
		 * string; e.g. an empty departmentName with diseaseName "Flu" returns "Flu" even when
		 * doctorName is also set.
		 */
		public String getBangdan(){
			if(StringUtils.isNotEmpty(departmentName)){
				return departmentName;
			}
			if(StringUtils.isNotEmpty(diseaseName)){
				return diseaseName;
			}
			if(StringUtils.isNotEmpty(doctorName)){
				return doctorName;
			}
			return "";
		}
		
		public void setDoctorId(String doctorId) {
			this.doctorId = doctorId;
		}

		@Override
		public String toString() {
			return "BangDanBean{" +
					"imgUrl='" + imgUrl + '\'' +
					", departmentName='" + departmentName + '\'' +
					", diseaseName='" + diseaseName + '\'' +
					", doctorName='" + doctorName + '\'' +
					", departmentId='" + departmentId + '\'' +
					", doctorId='" + doctorId + '\'' +
					", diseaseId='" + diseaseId + '\'' +
					'}';
		}
	}
	
}
