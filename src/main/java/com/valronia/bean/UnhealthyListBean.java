/*
 * Holds a list of UnhealthyBean entries, each a des string and a type string; UnhealthyBean is a
 * non-static inner class tied to its outer list.
 */
package com.valronia.bean;

import java.io.Serializable;
import java.util.List;

public class UnhealthyListBean implements Serializable{
	public List<UnhealthyBean> data;

	@Override
	public String toString() {
		return "UnhealthyListBean [data=" + data + "]";
	}

	public class UnhealthyBean implements Serializable {
		public String des;
		public String type;
		@Override
		public String toString() {
			return "UnhealthyBean [des=" + des + ", type=" + type + "]";
		}
		
	}
	
}
