/*
 * Subclassing TypeToken keeps HomeAdBean available at runtime for Gson deserialization.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.HomeAdBean;

/**
 * 首页推荐类型
 */
class HomeAdType extends TypeToken<HomeAdBean> {

	final ResponseParser owner;

	HomeAdType(ResponseParser owner) {
		this.owner = owner;
	}
}
