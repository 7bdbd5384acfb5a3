/*
 * Holds a list of articles, each with its link, title, creation time, image link, id and a hot
 * count; hot is the only field with a setter, so it is the one value that can change after
 * loading.
 */
package com.valronia.bean;

import java.util.List;

/**
 * Health articles of the home list and of each banner category.
 */
public class BannerContentBean {
	public List<DataBean> data;

	public static class DataBean {
		private String url;
		private String title;
		private String createTime;
		private String imgUrl;
		private String healthyId;
		private int hot;

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getHealthyId() {
			return healthyId;
		}

		public int getHot() {
			return hot;
		}

		public void setHot(int hot) {
			this.hot = hot;
		}
	}
}
