/*
 * Subclassing TypeToken keeps MyEvaluationListBean available at runtime, so Gson can deserialize
 * into that type.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.center.bean.MyEvaluationListBean;

/**
 * 我的评价列表类型
 */
class MyEvaluationListType extends
		TypeToken<MyEvaluationListBean> {

	final ResponseParser owner;

	MyEvaluationListType(ResponseParser owner) {
		this.owner = owner;
	}
}
