/*
 * Holds a list of Area entries whose areaName, areaId and areaSuperId fields are marked with
 * NameAnnotation, Id and Pid.
 */
package com.valronia.bean;

import com.valronia.annotation.Id;
import com.valronia.annotation.NameAnnotation;
import com.valronia.annotation.Pid;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaListBean extends SelectParent implements Serializable {
	public ArrayList<Area> data;

	@Override
	public String toString() {
		return "AreaListBean [data=" + data + "]";
	}

	/**
	 * Non-static inner class, so each Area is tied to an enclosing AreaListBean; szm is left out
	 * of toString.
	 */
	public class Area extends SortSelectBean implements Serializable{
		@NameAnnotation
		public String areaName;
		@Id
		public String areaId;
		@Pid
		public String areaSuperId;
		public String szm;

		@Override
		public String toString() {
			return "Area [areaName=" + areaName + ", areaId=" + areaId
					+ ", areaSuperId=" + areaSuperId + "]";
		}
		
	}
	
}
