/*
 * String codes naming the three banner categories: group, hot and activity.
 */
package com.ixrovo.hm.sdk.android;

public class BannerType {

	/**
	 * banner 类型枚举
	 */

	public final static String BANNER_GROUP = "BANNER_GROUP";
	public final static String BANNER_HOT = "BANNER_HOT";
	public final static String BANNER_ACTIVITY = "BANNER_ACTIVITY";

}
