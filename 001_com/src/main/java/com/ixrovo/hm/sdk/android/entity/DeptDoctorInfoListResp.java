/*
 * Plain response holder for the doctor total, one recommended doctor and the per-department
 * doctors.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.List;

public class DeptDoctorInfoListResp {
	public int count;/** 医生总数 */
	public TemplateDoctorInfo recommendDoctorInfo;/** 推荐医生 */
	public List<DeptDoctorInfo> doctorExtInfos;/** 按部门查询的医生 */
}
