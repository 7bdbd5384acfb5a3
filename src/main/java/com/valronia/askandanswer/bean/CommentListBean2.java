/*
 * A flatter form of the comment list. Each CommentBean carries author, adopt, like and content
 * fields but no reply target, parent or child list, so it cannot describe nested replies. The
 * adopt and like states use the same "0", "1" and "2" codes as CommentListBean.
 */
package com.valronia.askandanswer.bean;

import java.io.Serializable;
import java.util.List;

public class CommentListBean2 implements Serializable{
	
	public class CommentBean implements Serializable{
		
		public String userName;
		public String nickName;
		public String userImgUrl;
		public String userId;
		public String adoptState; // 0代表尚未采纳，1代表已采纳
		public String useState; // 为0时，表示已点过赞；为2时，表示未赞过
		public String useful;
		public String creatTime;
		public String commentContent;
		public String anonymous;
		public String commentId;
		public String articleId;
		public String showAdopt;
		
		@Override
		public String toString() {
			return "CommentBean [userName=" + userName + ", nickName="
					+ nickName + ", userImgUrl=" + userImgUrl + ", userId="
					+ userId + ", adoptState=" + adoptState + ", useState="
					+ useState + ", useful=" + useful + ", creatTime="
					+ creatTime + ", commentContent=" + commentContent
					+ ", anonymous=" + anonymous + ", commentId=" + commentId
					+ ", articleId=" + articleId + ", showAdopt=" + showAdopt
					+ "]";
		}
		
	}
	
	
	public List<CommentBean> data;

	@Override
	public String toString() {
		return "CommentListBean [data=" + data + "]";
	}


}
