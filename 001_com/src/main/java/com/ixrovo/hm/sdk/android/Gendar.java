/*
 * Converts gender between the server's string codes and the local Chinese display text, and
 * defines integer indexes for male and female. getServerGendar maps display text to a server code
 * and returns null for unrecognized text. getLocalGendar maps a server code to display text and
 * falls back to the unknown label.
 */
package com.ixrovo.hm.sdk.android;

/**
 * @description   性别：服务端枚举值、本地索引与本地显示文字
 *
 */
public class Gendar {

	/**
	 * 男
	 */
	public static final String GENDAR_MALE = "MALE";
	
	/**
	 * 女
	 */
	public static final String GENDAR_FEMALE= "FEMALE";

	/**
	 * 未知
	 */
	public static final String GENDAR_INVALID_GENDAR = "INVALID_GENDER";
	
	/**
	 * 男
	 */
	public static final int MALE = 0;
	
	/**
	 * 女
	 */
	public static final int FEMALE = 1;
	
	/**
	 * 男
	 */
	public static final String LOCAL_GENDAR_MALE = "男";
	
	/**
	 * 女
	 */
	public static final String LOCAL_GENDAR_FEMALE = "女";

	/**
	 * 未知
	 */
	public static final String LOCAL_GENDAR_INVALID_GENDAR = "未知";
	
	
	/**
	 * Calls equals on the argument itself, so a null argument throws NullPointerException.
	 */
	public static String getServerGendar(String gendar) {
		if(gendar.equals(LOCAL_GENDAR_MALE)){
			return GENDAR_MALE;
		} 
		if(gendar.equals(LOCAL_GENDAR_FEMALE)){
			return GENDAR_FEMALE;
		}
		if(gendar.equals(LOCAL_GENDAR_INVALID_GENDAR)){
			return GENDAR_INVALID_GENDAR;
		}
		return null;
	}

	public static String getLocalGendar(String gendar) {
		// Calls equals on the constants, so a null input reaches the fallback instead of throwing.
		if (GENDAR_MALE.equals(gendar)) {
			return LOCAL_GENDAR_MALE;
		} else if(GENDAR_FEMALE.equals(gendar)){
			return LOCAL_GENDAR_FEMALE;
		} else if(GENDAR_INVALID_GENDAR.equals(gendar)){
			return LOCAL_GENDAR_INVALID_GENDAR;
		}
		// Reached for null or any unrecognized code; for example, "OTHER" yields 未知.
		return LOCAL_GENDAR_INVALID_GENDAR;
	}
}
