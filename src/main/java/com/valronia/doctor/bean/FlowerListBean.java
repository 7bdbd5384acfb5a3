/*
 * Holds a list of flowers given, each with the giver's icon and names, the count, a note and a
 * time.
 */
package com.valronia.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class FlowerListBean implements Serializable {
	public List<FlowerBean> data;

	@Override
	public String toString() {
		return "FlowerListBean{" +
				"data=" + data +
				'}';
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing list bean.
	 */
	public class FlowerBean implements Serializable {
		public String headIcon;
		public String realName;
		public String userName;
		public String nickName;
		/**
		 * Kept as text; callers parse it before any arithmetic.
		 */
		public String flowerNum;
		public String flowerDes;
		public String time;

		@Override
		public String toString() {
			return "FlowerBean{" +
					"realName='" + realName + '\'' +
					", userName='" + userName + '\'' +
					", flowerNum='" + flowerNum + '\'' +
					", flowerDes='" + flowerDes + '\'' +
					", time='" + time + '\'' +
					'}';
		}
	}
}
