package com.ixrovo.hm.sdk.android;

/**
 * 规则执行方式枚举
 */
public class DisplayType {

	/** 上午 */
	public final static String MORNING = "MORNING";
	/** 中午 */
	public final static String NOONING = "NOONING";
	/** 下午 */
	public final static String AFTERNOON = "AFTERNOON";
	/** 晚上 */
	public final static String EVENING = "EVENING";
	/** 特定时间 */
	public final static String TIMING = "TIMING";
	/** 全天 */
	public final static String WHOLE_DAY = "WHOLE_DAY";

}
