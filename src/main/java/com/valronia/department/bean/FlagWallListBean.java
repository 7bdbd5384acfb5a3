/*
 * Holds the flags shown on a wall, each with the sender's names and image, its creation time, the
 * flag image and its content.
 */
package com.valronia.department.bean;

import java.io.Serializable;
import java.util.List;

public class FlagWallListBean implements Serializable {
	public List<FlagInWall> data;

	@Override
	public String toString() {
		return "FlagWallListBean{" +
				"data=" + data +
				'}';
	}

	public class FlagInWall implements Serializable {
		public String creatTime;
		public String userImgUrl;
		public String realName;
		public String userName;
		public String nickName;
		/**
		 * Kept as text, not a boolean, so callers compare its string value.
		 */
		public String isDIY;
		public String flagImgUrl;
		public String flagContent;

		@Override
		public String toString() {
			// Prints a subset of the fields, leaving out userImgUrl and nickName.
			return "FlagInWall{" +
					"creatTime='" + creatTime + '\'' +
					", realName='" + realName + '\'' +
					", userName='" + userName + '\'' +
					", isDIY='" + isDIY + '\'' +
					", flagImgUrl='" + flagImgUrl + '\'' +
					", flagContent='" + flagContent + '\'' +
					'}';
		}
	}
}
