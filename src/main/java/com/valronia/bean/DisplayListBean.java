/*
 * Holds a list of Display label and value string pairs; Display is a static nested class, so it
 * can be built without an enclosing DisplayListBean.
 */
package com.valronia.bean;

import java.io.Serializable;
import java.util.List;

public class DisplayListBean  implements Serializable{
	public List<Display> data;

	@Override
	public String toString() {
		return "DisplayListBean [data=" + data + "]";
	}

	public static class Display  implements Serializable {
		public String displayLabel;
		public String display;
		@Override
		public String toString() {
			return "Display [display=" + display + ", displayLabel=" + displayLabel
					+ "]";
		}
		
	}
	
}
