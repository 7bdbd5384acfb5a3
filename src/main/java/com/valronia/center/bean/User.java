/*
 * Holds one user's profile, device and session details in private String fields behind plain
 * getters and setters. No setter validates or converts its input, so each stores its argument as
 * given, null included, and each getter returns the stored value unchanged. The class declares no
 * constructor, so only the implicit no-arg one exists and every field starts as null. It
 * implements Serializable, so all eighteen fields are written when an instance is serialized.
 */
package com.valronia.center.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {
	@Override
	public String toString() {
		// Lists all eighteen fields in declaration order, each under its field name, so nickName
		// shows as nickName even though its accessors are spelled differently.
		return "User [username=" + username + ", password=" + password + ", sessionId=" + sessionId + ", deviceType=" + deviceType
				+ ", imagePath=" + imagePath + ", phone=" + phone + ", nickName=" + nickName + ", birthday=" + birthday + ", inviteCode="
				+ inviteCode + ", beInviteCode=" + beInviteCode + ", address=" + address + ", machineType=" + machineType + ", id=" + id
				+ ", versionType=" + versionType + ", deviceId=" + deviceId + ", yonghuID=" + yonghuID + ", sex=" + sex + ", money=" + money
				+ "]";
	}

	private String username;
	private String password;
	private String sessionId;
	private String deviceType;
	private String imagePath;// 用户头像
	private String phone;// 手机号
	private String nickName;// 用户昵称
	private String birthday;// 生日
	private String inviteCode;// 邀请码
	private String beInviteCode;// 被邀请码
	private String address;// 用户地址
	private String machineType;// 设备类型
	/**
	 * id and yonghuID are separate fields with their own accessors, and setting one never changes
	 * the other.
	 */
	private String id;// 用户的唯一标识ID
	private String versionType;// 客户端版本号
	private String deviceId;// 设备标识
	private String yonghuID;// 服务器的用户ID
	private String sex;// 性别
	/**
	 * Stored as a String like every other field, so callers must parse it before any arithmetic,
	 * and it is null until setMoney runs.
	 */
	private String money;

	public String getAddress() {
		return address;
	}
	public String getBeInviteCode() {
		return beInviteCode;
	}
	public String getBirthday() {
		return birthday;
	}

	public String getDeviceId() {
		return deviceId;
	}


	public String getDeviceType() {
		return deviceType;
	}

	public String getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getInviteCode() {
		return inviteCode;
	}
	public String getMachineType() {
		return machineType;
	}

	public String getMoney() {
		return money;
	}

	/**
	 * The lower-case n differs from the field nickName, so JavaBeans introspection reports this
	 * property as nickname, not nickName.
	 */
	public String getNickname() {
		return nickName;
	}
	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSex() {
		return sex;
	}
	public String getUsername() {
		return username;
	}
	public String getVersionType() {
		return versionType;
	}

	public String getYonghuID() {
		return yonghuID;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	public void setBeInviteCode(String beInviteCode) {
		this.beInviteCode = beInviteCode;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setMachineType(String machineType) {
		this.machineType = machineType;
	}
	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * Writes the nickName field despite its own spelling, which keeps it paired with getNickname
	 * as the single property nickname.
	 */
	public void setNickname(String nickName) {
		this.nickName = nickName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}

	public void setYonghuID(String yonghuID) {
		this.yonghuID = yonghuID;
	}
}
