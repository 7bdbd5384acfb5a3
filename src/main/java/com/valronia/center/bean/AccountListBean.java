/*
 * Models a list of transaction entries parsed into public fields: AccountListBean wraps a List of
 * AccountBean, and each AccountBean holds one transaction's data, mostly as Strings. AccountBean
 * is a non-static inner class, so every entry carries a hidden reference to an enclosing
 * AccountListBean. Both classes implement Serializable, so writing an entry also writes that
 * enclosing list.
 */
package com.valronia.center.bean;

import com.valronia.annotation.Description;
import com.valronia.annotation.DepartmentName;
import com.valronia.annotation.DoctorJob;
import com.valronia.annotation.DoctorName;
import com.valronia.annotation.Fee;
import com.valronia.annotation.HospitalNameOfDepartment;
import com.valronia.annotation.HospitalNameOfDoctor;
import com.valronia.annotation.IconResId;
import com.valronia.annotation.Id;
import com.valronia.annotation.PayType;
import com.valronia.annotation.Pid;
import com.valronia.annotation.RealName;
import com.valronia.annotation.Time;

import java.io.Serializable;
import java.util.List;

/**
 * 用户交易记录表
 */
public class AccountListBean implements Serializable {
	@Override
	public String toString() {
		// Delegates to the List's own toString, which prints each AccountBean through the override
		// below; a null list prints as null.
		return "AccountListBean [data=" + data + "]";
	}

	/**
	 * Each entry needs an enclosing AccountListBean instance to be constructed, because
	 * AccountBean is not declared static.
	 */
	public List<AccountBean> data;

	/**
	 * 交易单
	 */
	public class AccountBean implements Serializable {
		@Id
		public String id;
		@Fee
		public String fee;
		public String payState; // 支付
		public String userId;// 用户ID
		@PayType
		public String payType;
		public String payAccount;
		@Description
		public String accountDes;
		@HospitalNameOfDoctor
		public String hospitalNameOfDoctor;
		@DoctorName
		public String doctorName;
		@DoctorJob
		public String doctorJob;
		@HospitalNameOfDepartment
		public String hospitalNameOfDepartment;
		@DepartmentName
		public String departmentName;
		public String orderId;
		@Time
		public String time;
		@Pid
		public String pid;
		/**
		 * Primitive, so it reads 0 until assigned, while the String fields stay null.
		 */
		@IconResId
		public int iconResId;
		@RealName
		public String realName;

		public AccountBean() {
			super();
		}

		@Override
		public String toString() {
			// Prints only part of the state: hospitalNameOfDoctor, doctorName, doctorJob,
			// hospitalNameOfDepartment and departmentName are not included.
			return "AccountBean [id=" + id + ", fee=" + fee + ", payState=" + payState + ", userId=" + userId + ", payType=" + payType
					+ ", payAccount=" + payAccount + ", accountDes=" + accountDes + ", orderId=" + orderId + ", time=" + time + ", pid="
					+ pid + ", iconResId=" + iconResId + ", realName=" + realName + "]";
		}
	}
}
