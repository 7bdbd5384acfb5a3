/*
 * Holds the article category list; each entry pairs a category id with its display name, both read
 * only through getters.
 */
package com.valronia.bean;

import java.util.List;

/**
 * The health article categories (healthy/healthyCategory.do).
 */
public class BannerCategoryBean {
	public List<DataBean> data;

	public static class DataBean {
		private String categoryId;
		private String categoryName;

		public String getCategoryId() {
			return categoryId;
		}

		public String getCategoryName() {
			return categoryName;
		}
	}
}
