/*
 * Holds a list of IntelligentSortBean entries whose sortName, sortId and sortSuperId fields are
 * marked with NameAnnotation, Id and Pid, following the same pattern as AreaListBean.
 */
package com.valronia.bean;

import com.valronia.annotation.Id;
import com.valronia.annotation.NameAnnotation;
import com.valronia.annotation.Pid;

import java.io.Serializable;
import java.util.ArrayList;

public class IntelligentSortListBean  extends SelectParent implements Serializable{
	public ArrayList<IntelligentSortBean> data;

	@Override
	public String toString() {
		return "IntelligentSortListBean [data=" + data + "]";
	}

	/**
	 * Non-static inner class, so each entry is tied to an enclosing IntelligentSortListBean.
	 */
	public class IntelligentSortBean extends SortSelectBean implements Serializable{
		@NameAnnotation
		public String sortName;
		@Id
		public String sortId;
		@Pid
		public String sortSuperId;
		public String szm;

		@Override
		public String toString() {
			return "IntelligentSortBean [sortName=" + sortName + ", sortId="
					+ sortId + ", sortSuperId=" + sortSuperId + ", szm=" + szm
					+ "]";
		}
		
	}
	
}
