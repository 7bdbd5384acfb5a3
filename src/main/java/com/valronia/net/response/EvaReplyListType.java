/*
 * Subclassing TypeToken keeps EvaReplyListBean available at runtime for Gson to deserialize into.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.department.bean.EvaReplyListBean;

/**
 * 评价回复列表
 */
class EvaReplyListType extends TypeToken<EvaReplyListBean> {

	final ResponseParser owner;

	EvaReplyListType(ResponseParser owner) {
		this.owner = owner;
	}
}
