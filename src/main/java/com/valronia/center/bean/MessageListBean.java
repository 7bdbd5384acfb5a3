/*
 * Models the message-centre list: MessageListBean wraps a List of MessageBean, and every field of
 * a MessageBean is a String, isRead included. MessageBean is a non-static inner class, so each
 * message carries a hidden reference to its enclosing list.
 */
package com.valronia.center.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心列表
 */
public class MessageListBean implements Serializable{
	public List<MessageBean> data;

	@Override
	public String toString() {
		return "MessageListBean [data=" + data + "]";
	}

	/**
	 * 消息中心bean类
	 */
	public class MessageBean implements Serializable{
		public String wenkuId;
		public String id  ;
		public String messageContent    ;
		public String messageTitle   ;
		public String wenkuTitle ;
		public String yonghuId   ;
		public String createTime    ;
		public String messageType   ;
		public String msgId     ;
		public String isRead;

		public MessageBean() {
			super();
		}

		@Override
		public String toString() {
			// Wraps every value in single quotes, so a null field prints as 'null' and cannot be
			// told apart from the literal text null.
			return "MessageBean{" +
					"wenkuId='" + wenkuId + '\'' +
					", id='" + id + '\'' +
					", messageContent='" + messageContent + '\'' +
					", messageTitle='" + messageTitle + '\'' +
					", wenkuTitle='" + wenkuTitle + '\'' +
					", yonghuId='" + yonghuId + '\'' +
					", createTime='" + createTime + '\'' +
					", messageType='" + messageType + '\'' +
					", msgId='" + msgId + '\'' +
					", isRead='" + isRead + '\'' +
					'}';
		}
	}
}
