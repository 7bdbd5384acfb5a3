/*
 * Models a list of followed departments and doctors: AttentionDepDocListBean wraps a List of
 * AttentionBean entries, and each entry holds identifiers, names and flags as Strings.
 * AttentionBean is an inner class of the list, and CreatTime is in turn an inner class of
 * AttentionBean. Each level keeps a hidden reference to the instance that encloses it, and all
 * three implement Serializable.
 */
package com.valronia.center.bean;

import com.valronia.annotation.Description;
import com.valronia.annotation.DepartmentId;
import com.valronia.annotation.DoctorId;
import com.valronia.annotation.Fee;
import com.valronia.annotation.IconResId;
import com.valronia.annotation.Id;
import com.valronia.annotation.Pid;
import com.valronia.annotation.RealName;
import com.valronia.annotation.Time;
import com.valronia.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * 关注的科室
 */
public class AttentionDepDocListBean implements Serializable{
	/**
	 * Entries cannot be built without an enclosing AttentionDepDocListBean, because AttentionBean
	 * is not static.
	 */
	public List<AttentionBean> data;

	@Override
	public String toString() {
		return "AttentionDepDocListBean [data=" + data + "]";
	}

	/**
	 * 关注科室 专家
	 */
	public class AttentionBean implements Serializable {
		@Id
		public String id;
		@DepartmentId
		public String departmentId;// 科室ID
		public String userId;
		@Fee
		public String departmentName;// 科室名称
		@Description
		public String hospitalName;// 医院名称
		@DoctorId
		public String doctorId;// 博士ID
		@RealName
		public String doctorName;// 博士真实姓名
		@Type
		public String type;// 关注类型
		@Time
		public String cancel;// 是否取消关注
		/**
		 * CreatTime has no fields and implements Serializable, so an entry can be serialized
		 * while this field is non-null.
		 */
		public CreatTime creatTime;
		@Pid
		public String pid;
		/**
		 * Primitive, so it defaults to 0 when absent, unlike the String fields, which default to
		 * null.
		 */
		@IconResId
		public int iconResId;

		public AttentionBean() {
			super();
		}

		@Override
		public String toString() {
			// creatTime goes through Object's default toString because CreatTime does not override
			// it, so it prints a class name and hash code, or null.
			return "AttentionBean [id=" + id + ", departmentId=" + departmentId + ", userId=" + userId + ", departmentName=" + departmentName
					+ ", hospitalName=" + hospitalName + ", doctorId=" + doctorId + ", doctorName=" + doctorName + ", type=" + type
					+ ", cancel=" + cancel + ", creatTime=" + creatTime + ", pid=" + pid + ", iconResId=" + iconResId + "]";
		}

		/**
		 * A CreatTime can be created only through an existing AttentionBean instance.
		 */
		public class CreatTime implements Serializable {
			public CreatTime() {
				super();
			}
		}
	}
}
