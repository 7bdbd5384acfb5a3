/*
 * Plain holder for a list of Disease name and id pairs; this Disease is its own inner class,
 * separate from DiseaseListBean.Disease, with no annotations or szm.
 */
package com.valronia.bean;

import java.io.Serializable;
import java.util.List;

public class DiseaseOfDepartment implements Serializable {
	public List<Disease> diseaseList;
	@Override
	public String toString() {
		return "DiseaseOfDepartment [diseaseList=" + diseaseList + "]";
	}

	public class Disease implements Serializable {
		public String diseaseName;
		public String diseaseId;
		@Override
		public String toString() {
			return "Disease [diseaseName=" + diseaseName + ", diseaseId="
					+ diseaseId + "]";
		}
		
	}
	
}
