/*
 * Holds a list of Disease entries and looks up a disease id by exact name.
 */
package com.valronia.bean;

import com.valronia.annotation.Id;
import com.valronia.annotation.NameAnnotation;
import com.valronia.annotation.Pid;

import java.io.Serializable;
import java.util.ArrayList;

public class DiseaseListBean extends SelectParent implements Serializable{
	public ArrayList<Disease> data;

	@Override
	public String toString() {
		return "DiseaseListBean [data=" + data + "]";
	}
	/**
	 * Linear scan returning the id of the first entry whose diseaseName equals name; data and each
	 * diseaseName must be non-null, while a null name just never matches.
	 */
	public String getDiseaseId(String name){
		// 没有这个疾病时返回空字符串
		for (Disease d : data) {
			if(d.diseaseName.equals(name)){
				return d.diseaseId;
			}
		}
		return "";
	}

	public class Disease extends SortSelectBean{
		@NameAnnotation
		public String diseaseName;
		@Id
		public String diseaseId;
		public String szm;
		@Pid
		public String areaSuperId;
		@Override
		public String toString() {
			return "Disease [diseaseName=" + diseaseName + ", diseaseId="
					+ diseaseId + ", szm=" + szm + "]";
		}
		
	}
}
