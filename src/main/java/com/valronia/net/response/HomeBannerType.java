/*
 * Subclassing TypeToken keeps HomeBannerBean available at runtime for Gson deserialization.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.HomeBannerBean;

/**
 * 首页广告类型
 */
class HomeBannerType extends TypeToken<HomeBannerBean> {

	final ResponseParser owner;

	HomeBannerType(ResponseParser owner) {
		this.owner = owner;
	}
}
