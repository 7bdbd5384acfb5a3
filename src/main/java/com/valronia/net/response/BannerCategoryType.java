/*
 * Subclassing TypeToken keeps BannerCategoryBean available at runtime for Gson to deserialize
 * into.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.BannerCategoryBean;

/**
 * banner 分类类型
 */
class BannerCategoryType extends
		TypeToken<BannerCategoryBean> {

	final ResponseParser owner;

	BannerCategoryType(ResponseParser owner) {
		this.owner = owner;
	}
}
