/*
 * Two-level list: each element is a BangDanListBean holding its own BangDanBean list.
 */
package com.valronia.bean;

import java.util.List;

public class HomeBangdanListBean {
	public List<BangDanListBean> data;

	@Override
	public String toString() {
		return "HomeBangdanListBean [data=" + data + "]";
	}
	
}
