/*
 * Subclassing TypeToken keeps BannerContentBean available at runtime for Gson to deserialize into.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.BannerContentBean;

/**
 * banner 分类下内容类型
 */
class BannerContentType extends TypeToken<BannerContentBean> {

	final ResponseParser owner;

	BannerContentType(ResponseParser owner) {
		this.owner = owner;
	}
}
