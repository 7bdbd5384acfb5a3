/*
 * Holds a list of AdBean entries with the same six string fields as
 * GuideImageListBean.GuideImageBean, but kept private behind getters and setters; AdBean is static
 * nested, so it can be created without a HomeAdBean.
 */
package com.valronia.bean;

import java.util.List;

public class HomeAdBean {
	/**
	 * Returned and replaced by reference through getData and setData, so callers share the same
	 * list object.
	 */
	private List<AdBean> data;

	public List<AdBean> getData() {
		return data;
	}

	public void setData(List<AdBean> data) {
		this.data = data;
	}

	public static class AdBean {
		private String imgUrl;
		private String advertisementURL;
		private String advertisementTitle;
		private String sort;
		private String imgType;
		private String advertisementId;

		public String getAdvertisementId() {
			return advertisementId;
		}

		public String getAdvertisementTitle() {
			return advertisementTitle;
		}

		public String getAdvertisementURL() {
			return advertisementURL;
		}

		public String getImgType() {
			return imgType;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getSort() {
			return sort;
		}

		public void setAdvertisementId(String advertisementId) {
			this.advertisementId = advertisementId;
		}

		public void setAdvertisementTitle(String advertisementTitle) {
			this.advertisementTitle = advertisementTitle;
		}

		public void setAdvertisementURL(String advertisementURL) {
			this.advertisementURL = advertisementURL;
		}

		public void setImgType(String imgType) {
			this.imgType = imgType;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setSort(String sort) {
			this.sort = sort;
		}
	}
}
