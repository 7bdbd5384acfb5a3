/*
 * Holds a tree of symptoms: each SymptomBean1 has an id, a symptomSuperId, off and on image URLs
 * and a children list of the same type.
 */
package com.valronia.bean;

import java.io.Serializable;
import java.util.List;

public class SymptomListBean implements Serializable{
	public List<SymptomBean1> data;

	@Override
	public String toString() {
		return "SymptomListBean [data=" + data + "]";
	}

	public class SymptomBean1 implements Serializable{
		public String symptomName;
		public String symptomId;
		public String symptomSuperId;
		public String symptomImageOffUrl;
		public String symptomImageOnUrl;
		public List<SymptomBean1> children;

		/**
		 * Recurses through children via List.toString, so printing a root prints its whole
		 * subtree.
		 */
		@Override
		public String toString() {
			return "SymptomBean1 [symptomName=" + symptomName + ", symptomId="
					+ symptomId + ", symptomSuperId=" + symptomSuperId
					+ ", symptomImageOffUrl=" + symptomImageOffUrl
					+ ", symptomImageOnUrl=" + symptomImageOnUrl + ", children="
					+ children + "]";
		}
		
	}
	
}
