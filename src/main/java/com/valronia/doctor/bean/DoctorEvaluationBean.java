/*
 * Holds one doctor evaluation with its marks, texts and counts, all public and filled from
 * outside, and answers the MySerializable getters so shared code can read it like a department
 * evaluation.
 */
package com.valronia.doctor.bean;

import com.valronia.bean.ImageBean;
import com.valronia.department.bean.MySerializable;

import java.util.List;

/**
 * One doctor evaluation: pjType "3" outpatient, "4" inpatient.
 */
public class DoctorEvaluationBean implements MySerializable {
	public String pjId;
	public String pjType;
	public String userId;
	public String username;
	public String nickName;
	public String userImageUrl;
	public String diseaseName;
	public String totalMark;
	public String time;
	public String symptom;
	public String des;
	public String hospitalDes;
	public String addDesc;
	public String greet;
	public String report;
	public String teach;
	public String skill;
	public String roundAttitude;
	public String healthAfter;
	public String useful;
	public String useState;
	public String replyCount;
	public int authentication;
	/**
	 * Each ImageBean in this list must be Serializable for the bean to serialize.
	 */
	public List<ImageBean> imgList;

	@Override
	public String getEvaluationId() {
		// Unlike the department bean, the id does not depend on pjType: pjId serves every type.
		return pjId;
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
		// The interface's user name comes from the lowercase username field.
		return username;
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
		return "DoctorEvaluationBean{" +
				"pjId='" + pjId + '\'' +
				", pjType='" + pjType + '\'' +
				", userId='" + userId + '\'' +
				", diseaseName='" + diseaseName + '\'' +
				", totalMark='" + totalMark + '\'' +
				", replyCount='" + replyCount + '\'' +
				'}';
	}
}
