/*
 * Wraps the carousel entries in a private list read through getData; each entry carries an image
 * link, a target link, a title and an article id, all read-only.
 */
package com.valronia.bean;

import java.util.List;

/**
 * The home carousel entries (healthy/healthyBanner.do).
 */
public class HomeBannerBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String imgUrl;
		private String url;
		private String title;
		private String healthyId;

		public String getImgUrl() {
			return imgUrl;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getHealthyId() {
			return healthyId;
		}
	}
}
