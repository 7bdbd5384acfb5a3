/*
 * Holds a list of GuideImageBean ad entries with image URL, link, title, sort, type and id, all as
 * strings; neither class implements Serializable, and GuideImageBean is a non-static inner class.
 */
package com.valronia.bean;

import java.util.List;

public class GuideImageListBean {
	public List<GuideImageBean> data;

	@Override
	public String toString() {
		return "GuideImageListBean [data=" + data + "]";
	}

	public class GuideImageBean{
		public String imgUrl;
		public String advertisementURL;
		public String advertisementTitle;
		public String sort;
		public String imgType;
		public String advertisementId;
		
		@Override
		public String toString() {
			return "GuideImageBean [imgUrl=" + imgUrl + ", advertisementURL="
					+ advertisementURL + ", advertisementTitle="
					+ advertisementTitle + ", sort=" + sort + ", imgType="
					+ imgType + ", advertisementId=" + advertisementId + "]";
		}
		
	}
	
}
