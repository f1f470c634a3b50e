/*
 * Plain holder for one doctor's info, tags and consultation price.
 */
package com.ixrovo.hm.sdk.android.entity;

public class DeptDoctorInfo {
	public DoctorInfo doctorInfo;/** 医生个人信息 */
	public String[] tagList;/** 医生标签 */
	public long itemPrice;/** 问诊价格 */
}
