/*
 * Keeps the values returned by the H5 login (ticket, user type, bind flag, points, return code,
 * key) together with one ID cached by the app. Getters and setters store values unchanged; isBind
 * stays false and every String stays null until set.
 */
package com.pingan.anydoor.common.model;

/**
 * @desc 登陆信息
 */
public class LoginInfo {
	// [[[H5登陆返回的信息
	private String mamc_sso_ticket;   	//sso的cookie值
	private String userType;          	//用户类型
	private boolean isBind;           	//是否绑定过
	private String points;            	//积分
	/**
	 * The return code is kept as a String; this class does not interpret it.
	 */
	private String code;              	//返回码
	private String key;               	//appKey
	//]]]===H5登陆返回的信息
	
	//[[[app缓存的数据
	private String mAMCID;
	//]]]===app缓存的数据
	
	/** 返回码  */
	public String getCode() {
		return code;
	}
	/** 设置返回码  */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * Named isBind rather than getBind, so bean tools see a boolean property called bind.
	 */
	public boolean isBind() {
		return isBind;
	}
	public void setBind(boolean isBind) {
		this.isBind = isBind;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public String getMamc_sso_ticket() {
		return mamc_sso_ticket;
	}
	public void setMamc_sso_ticket(String mamc_sso_ticket) {
		this.mamc_sso_ticket = mamc_sso_ticket;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	/**	获取Appkey */
	public String getKey() {
		return key;
	}
	
	/** 设置Appkey*/
	public void setKey(String key) {
		this.key = key;
	}
	
	/** 获取Amc的ID */
	public String getmAMCID() {
		return mAMCID;
	}
	
	/** 设置Amc的ID*/
	public void setmAMCID(String mAMCID) {
		this.mAMCID = mAMCID;
	}
	/**
	 * Lists all seven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "LoginInfo [mamc_sso_ticket=" + mamc_sso_ticket + ", userType="
				+ userType + ", isBind=" + isBind + ", points=" + points
				+ ", code=" + code + ", key=" + key + ", mAMCID=" + mAMCID
				+ "]";
	}
	
}
