/*
 * Server data for a topic's comments, in which a main comment may carry its replies in
 * childReplyList. CommentBean also keeps a parent link set through setParent, as
 * CommentAdapter.addReply does, and that link alone marks a bean as a reply. Replies to replies
 * share one parent.
 */
package com.valronia.askandanswer.bean;

import java.io.Serializable;
import java.util.List;

public class CommentListBean implements Serializable {

	public class CommentBean implements Serializable {

		public String userImgUrl;
		public String targetUserName;
		public String currentUserImgUrl;
		public String currentUserName;
		public String creatTime;
		public String targetNickName; // 回复给 此人 的昵称
		public String targetUserImgUrl;
		public String articleId;
		public String commentId;
		public String currentNickName; // 评价者的昵称
		public String superId;
		public String anonymous;
		public String useState; // 为0时，表示已点过赞；为2时，表示未赞过
		public String nickName;
		public String userId;
		public String targetUserId; // 回复给 此人的 用户ID
		public String adoptState;// 0:未采纳 1:已采纳
		public String commentContent;
		public String currentUserId;
		public String showAdopt;
		public String userName;
		public String useful;
		/**
		 * May be null for a comment without replies. CommentAdapter.addReply creates it when it is
		 * needed.
		 */
		public List<CommentBean> childReplyList;

		// 使子评论能指向父评论，可以操作父评论。
		public CommentBean parent;

		public CommentBean getParent() {
			return parent;
		}

		public void setParent(CommentBean paren) {
			this.parent = paren;
		}

		/**
		 * Reply status comes only from parent, not from superId or childReplyList.
		 */
		public boolean isChildBean() {
			return parent != null;
		}
		
		/**
		 * True when the author replies to themselves or the bean has no parent. For example, a
		 * reply from user A to user B gives false, so the target's name is shown. currentUserId
		 * must be non-null.
		 */
		public boolean replyWithNoTarget(){
			return  currentUserId.equals(targetUserId)?
					true:(!isChildBean());
		}

		@Override
		public String toString() {
			// parent is left out, because printing it would recurse between a reply and its
			// parent's childReplyList.
			return "CommentBean{" +
					"userImgUrl='" + userImgUrl + '\'' +
					", targetUserName='" + targetUserName + '\'' +
					", currentUserImgUrl='" + currentUserImgUrl + '\'' +
					", currentUserName='" + currentUserName + '\'' +
					", creatTime='" + creatTime + '\'' +
					", targetNickName='" + targetNickName + '\'' +
					", targetUserImgUrl='" + targetUserImgUrl + '\'' +
					", articleId='" + articleId + '\'' +
					", commentId='" + commentId + '\'' +
					", currentNickName='" + currentNickName + '\'' +
					", superId='" + superId + '\'' +
					", anonymous=" + anonymous +
					", useState=" + useState +
					", nickName='" + nickName + '\'' +
					", userId='" + userId + '\'' +
					", targetUserId='" + targetUserId + '\'' +
					", adoptState='" + adoptState + '\'' +
					", commentContent='" + commentContent + '\'' +
					", currentUserId='" + currentUserId + '\'' +
					", showAdopt='" + showAdopt + '\'' +
					", userName='" + userName + '\'' +
					", useful=" + useful +
					", childReplyList=" + childReplyList +
					'}';
		}
	}

	public List<CommentBean> data;

	@Override
	public String toString() {
		return "CommentListBean{" +
				"data=" + data +
				'}';
	}
}
