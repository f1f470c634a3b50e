/*
 * Holds one DeptDoctorInfo and lets callers check whether it is a TemplateDoctorInfo and get it
 * cast to that type.
 */
package com.ixrovo.hm.sdk.android.entity;

/**
 * 医生信息的组合包装类, 组合任何医生信息结构,包装成通用结构.
 * 
 * */
public class DoctorInfoWrapper {

	/**
	 * 调用SDK组件使用通用数据结构
	 * */
	private DeptDoctorInfo data;

	public DoctorInfoWrapper(DeptDoctorInfo data){
		this.data = data;
	}



	/**
	 * 判断是否为模板医生信息.
	 *
	 * */
	public boolean isTemplateDoctorInfo(){
		return (data instanceof TemplateDoctorInfo);
	}

	/**
	 * 返回包装的医生信息.
	 *
	 * */
	public DeptDoctorInfo of(){
		return data;
	}


	/**
	 * 转换为TemplateDoctorInfo，失败时返回null。
	 *
	 * */
	public TemplateDoctorInfo asTemplateDoctorInfo(){
		try {
			// A null data casts to null without error; any other type throws ClassCastException,
			// which the catch swallows so the method returns null.
			return (TemplateDoctorInfo) data;
		} catch (Exception e) {
		}

		return null;
	}

}
