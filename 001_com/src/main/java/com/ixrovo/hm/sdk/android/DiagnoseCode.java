/*
 * Integer codes recording whether a user has consulted before: unknown, already, or never.
 */
package com.ixrovo.hm.sdk.android;

/**
 * 是否首次问诊枚举值
 * 
 * 
 */
public class DiagnoseCode {

	public static int UNKNOWN = 0;

	public static int ALREDY = 1;

	public static int NEVER = 2;

}
