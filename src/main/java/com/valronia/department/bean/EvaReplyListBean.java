/*
 * Holds a thread of replies as a tree: each reply lists its child replies, and parent links back
 * up once setParent has been called. The parent link decides whether a reply counts as a child and
 * whether it names a target.
 */
package com.valronia.department.bean;

import java.io.Serializable;
import java.util.List;

public class EvaReplyListBean implements Serializable {
	public List<EvaReplyBean> data;

	@Override
	public String toString() {
		return "EvaReplyListBean{" +
				"data=" + data +
				'}';
	}

	public class EvaReplyBean implements Serializable {
		public String replyId;
		public String superId;
		public String currentUserId;
		public String currentUserName;
		public String currentNickName;
		public String currentUserImgUrl;
		public String targetUserId;
		public String targetUserName;
		public String targetNickName;
		public String replyTime;
		public String replyContent;
		public List<EvaReplyBean> childReplyList;

		// 使子回复能指向父回复
		public transient EvaReplyBean parent;

		public EvaReplyBean getParent() {
			return parent;
		}

		public void setParent(EvaReplyBean parent) {
			this.parent = parent;
		}

		/**
		 * True only after setParent gave a non-null parent; as parent is transient, it is null
		 * again after deserialization until set anew.
		 */
		public boolean isChildBean() {
			return parent != null;
		}

		/**
		 * True when a reply answers its own author, or when it is top-level; e.g. a child reply
		 * from user A to user B gives false. currentUserId must be non-null, since equals is
		 * called on it.
		 */
		public boolean replyWithNoTarget() {
			return currentUserId.equals(targetUserId) ? true : (!isChildBean());
		}

		@Override
		public String toString() {
			// Prints child replies recursively but never parent, so printing cannot climb back up
			// the tree.
			return "EvaReplyBean{" +
					"replyId='" + replyId + '\'' +
					", superId='" + superId + '\'' +
					", currentUserId='" + currentUserId + '\'' +
					", currentUserName='" + currentUserName + '\'' +
					", targetUserId='" + targetUserId + '\'' +
					", replyTime='" + replyTime + '\'' +
					", replyContent='" + replyContent + '\'' +
					", childReplyList=" + childReplyList +
					'}';
		}
	}
}
