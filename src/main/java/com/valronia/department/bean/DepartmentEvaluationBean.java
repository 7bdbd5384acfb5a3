/*
 * Holds one department evaluation with outpatient data in the zhen fields and inpatient data in
 * the yuan fields, plus user, cost, rating and count fields, all public and filled from outside.
 * It answers the MySerializable getters, so code that takes any evaluation can read its id, user,
 * type and reply count the same way.
 */
package com.valronia.department.bean;

import com.valronia.bean.ImageBean;

import java.util.List;

/**
 * One department evaluation: pjType "1" outpatient (zhen* fields), "2" inpatient (yuan* fields).
 */
public class DepartmentEvaluationBean implements MySerializable {
	public String pjType;
	public String userImgUrl;
	public String diseaseName;
	public String departmentName;
	public String userId;
	public String userName;
	public String nickName;
	public String symptomDescription;
	public String waitTime;
	public String guaWay;
	public String treatTime;
	public String recordWait;
	public String zhenCreatTime;
	public String envirement;
	public String zhenId;
	public String zhenDrugCost;
	public String zhenCheckCost;
	public String zhenFeeling;
	public String zhenFlow;
	public String zhenDescription;
	public String zhenCheckItem;
	public String zhenDrugName;
	public String yuanCreatTime;
	public String yuanId;
	public String yuanDescription;
	public String yuanDay;
	public String taste;
	public String operationCost;
	public String yuanFeeling;
	public String environment;
	public String majorSkill;
	public String yuanCost;
	public String nurseService;
	public String addDesc;
	public String useful;
	public String useless;
	public String useState;
	public String replyCount;
	public int authentication;
	/**
	 * Serializing this bean also serializes this list, so every ImageBean in it must be
	 * Serializable too.
	 */
	public List<ImageBean> imgList;

	@Override
	public String getEvaluationId() {
		// Picks the id by type: pjType "1" returns zhenId, "2" returns yuanId, and anything else,
		// null included, returns an empty string, because the literal is the receiver of equals.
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

	@Override
	public String getreplyCount() {
		return replyCount;
	}

	@Override
	public String toString() {
		// Prints only the ids, type, names and reply count, not the text and cost fields.
		return "DepartmentEvaluationBean{" +
				"pjType='" + pjType + '\'' +
				", zhenId='" + zhenId + '\'' +
				", yuanId='" + yuanId + '\'' +
				", userId='" + userId + '\'' +
				", diseaseName='" + diseaseName + '\'' +
				", departmentName='" + departmentName + '\'' +
				", replyCount='" + replyCount + '\'' +
				'}';
	}
}
