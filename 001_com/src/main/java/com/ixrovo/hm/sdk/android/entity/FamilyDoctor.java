package com.ixrovo.hm.sdk.android.entity;

/**
 * 家庭医生信息类
 *
 */
public class FamilyDoctor {

	/**
	 * 家庭医生头像
	 */
	public String avatar;

	/**
	 * 家庭医生姓名
	 */
	public String name;

	/**
	 * 家庭医生doctorID
	 */
	public long doctorId;
}
