/*
 * Holds a list of column items, each with a title, image URL, content and id as received. Both
 * classes only carry data and print their fields in toString.
 */
package com.valronia.askandanswer.bean;

import java.io.Serializable;
import java.util.List;

public class AskAnswerItemListBean implements Serializable{
	public class AskAnswerItemBean implements Serializable{

		public String columnTitle;
		public String imgUrl;
		public String columnContent;
		public String columnId;

		@Override
		public String toString() {
			return "AskAnswerItemBean [columnTitle=" + columnTitle + ", imgUrl="
					+ imgUrl + ", columnContent=" + columnContent
					+ ", columnId=" + columnId + "]";
		}

	}
	public List<AskAnswerItemBean> data;
	@Override
	public String toString() {
		return "AskAnswerItemListBean [data=" + data + "]";
	}
}
