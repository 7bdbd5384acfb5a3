/*
 * Holds the flags on offer, each an id, an image link and a price; the price is kept as text, so
 * callers parse it first.
 */
package com.valronia.department.bean;

import java.io.Serializable;
import java.util.List;

public class FlagListBean implements Serializable {
	public List<Flag> data;

	@Override
	public String toString() {
		return "FlagListBean{" +
				"data=" + data +
				'}';
	}

	public class Flag implements Serializable {
		public String flagId;
		public String flagImgUrl;
		public String flagPrice;

		@Override
		public String toString() {
			return "Flag{" +
					"flagId='" + flagId + '\'' +
					", flagImgUrl='" + flagImgUrl + '\'' +
					", flagPrice='" + flagPrice + '\'' +
					'}';
		}
	}
}
