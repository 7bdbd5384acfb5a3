/*
 * Holds a list of DiseaseSortBean evaluation records, each combining zhen and yuan fields with
 * shared user data and counters. DiseaseSortBean implements MySerializable through getters over
 * its own fields, and castType copies a record field by field into a DepartmentEvaluationBean,
 * turning its int counters into strings.
 */
package com.valronia.bean;

import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.department.bean.MySerializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiseaseSortListBean  implements Serializable{
	public List<DiseaseSortBean> data;

	@Override
	public String toString() {
		return "DiseaseSortListBean{" +
				"data=" + data +
				'}';
	}

	/**
	 * Non-static inner class, so each record is tied to an enclosing DiseaseSortListBean; pjType
	 * decides which id group applies, as getEvaluationId shows.
	 */
	public class DiseaseSortBean implements MySerializable {
		public String hospitalName;
		public String yuanCreatTime;
		public String yuanDescription;
		public String yuanDay;
		public String taste;
		public String yuanFeeling;
		public String nurseService;
		public String yuanCost;
		public String operationCost;
		public String yuanId;
		public String environment;
		public String majorSkill;
		public String addDesc;
		public String departmentName;
		public String diseaseName;
		public String envirement;
		public String guaWay;
		public String nickName;
		public String pjType;
		public String recordWait;
		/**
		 * replyCount, useState, useful and useless are ints defaulting to 0; getreplyCount and
		 * castType expose them as strings instead.
		 */
		public int replyCount;
		public String symptomDescription;
		public String treatTime;
		public int useState;
		public int useful;
		public int useless;
		public String userId;
		public String userImgUrl;
		public String userName;
		public String waitTime;
		public String zhenAllCost;
		public String zhenCheckCost;
		public String zhenCheckItem;
		public String zhenCreatTime;
		public String zhenDescription;
		public String zhenDrugCost;
		public String zhenDrugName;
		public String zhenFeeling;
		public String zhenFlow;
		public String zhenId;
		public List<ImageBean> imgList;
		/**
		 * Private with no accessor in this class; castType and toString are what read it.
		 */
		private int authentication;

		/**
		 * Builds a fresh DepartmentEvaluationBean and copies every field except hospitalName and
		 * zhenAllCost. String fields are copied by reference; the four int counters become decimal
		 * strings via +"", so useful 3 becomes "3" and 0 becomes "0".
		 */
		public DepartmentEvaluationBean castType() {
			DepartmentEvaluationBean bean = new DepartmentEvaluationBean();
			bean.pjType = this.pjType;
			bean.userImgUrl = this.userImgUrl;
			bean.diseaseName = this.diseaseName;
			bean.departmentName = this.departmentName;
			// The images go into a new ArrayList, so adding or removing on either list leaves the
			// other alone, but the ImageBean objects are shared; addAll throws
			// NullPointerException if imgList is null, so imgList must be set first.
			bean.imgList = new ArrayList<ImageBean>();
			bean.imgList.addAll(this.imgList);
			bean.userId = this.userId;
			bean.userName = this.userName;
			bean.nickName = this.nickName;
			bean.symptomDescription = this.symptomDescription;
			bean.waitTime = this.waitTime;
			bean.guaWay = this.guaWay;
			bean.zhenCreatTime = this.zhenCreatTime;
			bean.envirement = this.envirement;
			bean.zhenId = this.zhenId;
			bean.zhenDrugCost = this.zhenDrugCost;
			bean.zhenCheckCost = this.zhenCheckCost;
			bean.zhenFeeling = this.zhenFeeling;
			bean.zhenFlow = this.zhenFlow;
			bean.zhenDescription = this.zhenDescription;
			bean.zhenCheckItem = this.zhenCheckItem;
			bean.zhenDrugName = this.zhenDrugName;
			bean.recordWait = this.recordWait;
			bean.treatTime = this.treatTime;
			bean.yuanCreatTime = this.yuanCreatTime;
			bean.yuanId = this.yuanId;
			bean.yuanDescription = this.yuanDescription;
			bean.yuanDay = this.yuanDay;
			bean.taste = this.taste;
			bean.operationCost = this.operationCost;
			bean.yuanFeeling = this.yuanFeeling;
			bean.environment = this.environment;
			bean.majorSkill = this.majorSkill;
			bean.yuanCost = this.yuanCost;
			bean.nurseService = this.nurseService;
			bean.addDesc = this.addDesc;
			bean.useless = this.useless+"";
			bean.useful = this.useful+"";
			bean.useState = this.useState+"";
			bean.replyCount = this.replyCount+"";
			// Assigned as is, unlike the other ints, which are converted to strings above.
			bean.authentication = authentication;
			return bean;
		}

		/**
		 * Picks the id by pjType: "1" gives zhenId, "2" gives yuanId, anything else including null
		 * gives an empty string, since the literal is the receiver of equals.
		 */
		@Override
		public String getEvaluationId() {
			return "1".equals(pjType) ? zhenId : "2".equals(pjType) ? yuanId : "";
		}

		@Override
		public String getNickName() {
			return nickName;
		}

		@Override
		public String getUserId() {
			return userId;
		}

		@Override
		public String getUserName() {
			return userName;
		}

		@Override
		public String getpjType() {
			return pjType;
		}

		/**
		 * Converts the int counter to a string, so an unset counter reads as "0" rather than null.
		 */
		@Override
		public String getreplyCount() {
			return replyCount+"";
		}

		/**
		 * Lists every field, including hospitalName and zhenAllCost, which castType does not carry
		 * over.
		 */
		@Override
		public String toString() {
			return "DiseaseSortBean{" +
					"hospitalName='" + hospitalName + '\'' +
					", yuanCreatTime='" + yuanCreatTime + '\'' +
					", yuanDescription='" + yuanDescription + '\'' +
					", yuanDay='" + yuanDay + '\'' +
					", taste='" + taste + '\'' +
					", yuanFeeling='" + yuanFeeling + '\'' +
					", nurseService='" + nurseService + '\'' +
					", yuanCost='" + yuanCost + '\'' +
					", operationCost='" + operationCost + '\'' +
					", yuanId='" + yuanId + '\'' +
					", environment='" + environment + '\'' +
					", majorSkill='" + majorSkill + '\'' +
					", addDesc='" + addDesc + '\'' +
					", departmentName='" + departmentName + '\'' +
					", diseaseName='" + diseaseName + '\'' +
					", envirement='" + envirement + '\'' +
					", guaWay='" + guaWay + '\'' +
					", nickName='" + nickName + '\'' +
					", pjType='" + pjType + '\'' +
					", recordWait='" + recordWait + '\'' +
					", replyCount=" + replyCount +
					", symptomDescription='" + symptomDescription + '\'' +
					", treatTime='" + treatTime + '\'' +
					", useState=" + useState +
					", useful=" + useful +
					", useless=" + useless +
					", userId='" + userId + '\'' +
					", userImgUrl='" + userImgUrl + '\'' +
					", userName='" + userName + '\'' +
					", waitTime='" + waitTime + '\'' +
					", zhenAllCost='" + zhenAllCost + '\'' +
					", zhenCheckCost='" + zhenCheckCost + '\'' +
					", zhenCheckItem='" + zhenCheckItem + '\'' +
					", zhenCreatTime='" + zhenCreatTime + '\'' +
					", zhenDescription='" + zhenDescription + '\'' +
					", zhenDrugCost='" + zhenDrugCost + '\'' +
					", zhenDrugName='" + zhenDrugName + '\'' +
					", zhenFeeling='" + zhenFeeling + '\'' +
					", zhenFlow='" + zhenFlow + '\'' +
					", zhenId='" + zhenId + '\'' +
					", imgList=" + imgList +
					", authentication=" + authentication +
					'}';
		}
	}
}
