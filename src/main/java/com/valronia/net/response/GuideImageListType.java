/*
 * Subclassing TypeToken keeps GuideImageListBean available at runtime for Gson deserialization.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.GuideImageListBean;

class GuideImageListType extends TypeToken<GuideImageListBean> {

	final ResponseParser owner;

	GuideImageListType(ResponseParser owner) {
		this.owner = owner;
	}
}
