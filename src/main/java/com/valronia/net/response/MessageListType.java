/*
 * Subclassing TypeToken keeps MessageListBean available at runtime for Gson to deserialize into.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.center.bean.MessageListBean;

/**
 * 消息列表
 */
class MessageListType extends TypeToken<MessageListBean> {

	final ResponseParser owner;

	MessageListType(ResponseParser owner) {
		this.owner = owner;
	}
}
