/*
 * Enumerates the consultation service types, each with a numeric code and a Chinese description.
 * getEnumTypeCode maps a numeric code back to its constant.
 */
package com.ixrovo.hm.sdk.android;

/**
 * 服务类型
 * 
 * 
 */
public enum ConsultServiceType {

	/** 通过名医频道问诊 */
	FAMOUS_DOCTOR(4, "名医问诊"),

	/** 家庭医生问诊方式 */
	FAMILY_DOCTOR(5, "家庭医生问诊"),

	/** 通过本地的擅长频道问诊 */
	SPECIALIST(6, "专科问诊"),

	/** 通过初诊室直接问诊 */
	GUIDING_DOCTOR(7, "导医问诊"),

	/** 通过本地的擅长频道问诊,但是是不花钱的问诊 */
	SPECIALIST_FREE_CONSULT(10, "义诊"),
	/** 慢病咨询 */
	CHRONIC_DOCTOR(11, "慢病问诊"),
	/** 外部医生接入方式 */
	EXTERNAL_DOCTOR(12, "外部医生留言问诊"),
	/** 内部专家接入方式 */
	OFFLINE_INNER_DOCTOR(13, "内部医生留言问诊"),
	/** 视频问诊接入方式 */
	VIDEO_DOCTOR(14, "视频问诊");

	private String description;
	/**
	 * Public and set from the constructor argument. It is separate from ordinal(), and the codes
	 * are not contiguous: they run 4 to 7 and then 10 to 14.
	 */
	public int ordinalType;

	private ConsultServiceType(int ordinalType, String description) {
		this.ordinalType = ordinalType;
		this.description = description;

	}

	/**
	 * 根据服务类型的code，获取到枚举类型
	 * 
	 * @param ordinalType 服务类型的code
	 * @return 对应的枚举类型，找不到时为null
	 */
	public static ConsultServiceType getEnumTypeCode(long ordinalType) {

		// Scans values() in order. For example, 10 returns SPECIALIST_FREE_CONSULT, while 8
		// matches nothing and falls through to null. The long argument is compared against the int
		// code after widening.
		for (ConsultServiceType enumType : ConsultServiceType.values()) {
			if (ordinalType == enumType.ordinalType) {
				return enumType;
			}

		}
		return null;
	}

}
