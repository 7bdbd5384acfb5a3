/*
 * Wraps a List of non-static inner VoucherBean entries, and a VoucherBean built through its
 * constructor starts with position -1 instead of int's default 0.
 */
package com.valronia.center.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的卡券列表
 */
public class VoucherListBean implements Serializable {

	public List<VoucherBean> data;

	/**
	 * 我的卡券 单个卡券
	 */
	public class VoucherBean implements Serializable {
		public String value;
		public String des;
		public String id;
		public String date;
		public int position;

		public VoucherBean() {
			super();
			this.position = -1;
		}
	}
}
