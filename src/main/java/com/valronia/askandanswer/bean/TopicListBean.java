/*
 * Server data for a list of topics, each with an image list and a disease tag list. Every field is
 * kept as the string received. CommentAdapter reads solveState and userId to decide the adopt
 * buttons and highlights.
 */
package com.valronia.askandanswer.bean;

import java.io.Serializable;
import java.util.List;

public class TopicListBean implements Serializable{

	public class Topic implements Serializable{

		/**
		 * Read as "0" for unsolved and "1" for solved, and AdoptCallback sets it to "1" after an
		 * adopt succeeds. Any other value leaves the adopt views unchanged.
		 */
		public String solveState;
		public String userName;
		public String nickName;
		/**
		 * CommentAdapter compares this with AppConfig.userId to decide whether the viewer
		 * owns the topic.
		 */
		public String userId;
		public String creatTime;
		public String commentCount;
		public String userImgUrl;
		public String articleTitle;
		public String anonymous;
		public String articleContent;
		public String articleId;
		public List<TopicImageBean> imgList;
		public List<TagBean> tagList;
		public String isCollected;

		@Override
		public String toString() {
			return "Topic [solveState=" + solveState + ", userName=" + userName
					+ ", nickName=" + nickName + ", userId=" + userId
					+ ", creatTime=" + creatTime + ", commentCount="
					+ commentCount + ", userImgUrl=" + userImgUrl
					+ ", articleTitle=" + articleTitle + ", anonymous="
					+ anonymous + ", articleContent=" + articleContent
					+ ", articleId=" + articleId + ", imgList=" + imgList
					+ ", tagList=" + tagList + "]";
		}

		/**
		 * A non-static inner class, so each instance belongs to an enclosing Topic instance. The
		 * same holds for TagBean.
		 */
		public class TopicImageBean implements Serializable{
			public String imgUrl;

			@Override
			public String toString() {
				return "TopicImageBean [imgUrl=" + imgUrl + "]";
			}

		}
		
		public class TagBean implements Serializable{
			public String diseaseName;
			public String diseaseId;

			@Override
			public String toString() {
				return "TagBean [diseaseName=" + diseaseName + ", diseaseId="
						+ diseaseId + "]";
			}

		}

	}

	public List<Topic> data;

	@Override
	public String toString() {
		return "TopicListBean [data=" + data + "]";
	}


}
