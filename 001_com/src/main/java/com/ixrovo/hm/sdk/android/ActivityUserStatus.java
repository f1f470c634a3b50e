/*
 * String codes for a user's state within an activity: following, not following, pending addition,
 * pending removal, or unknown.
 */
package com.ixrovo.hm.sdk.android;

/**
 * @description 活动里的用户状态
 * 
 */
public class ActivityUserStatus {
	public final static String FOLLOW = "FOLLOW";
	public final static String NOT_FOLLOW = "NOT_FOLLOW";
	public final static String READY_ADD = "READY_ADD";
	public final static String READY_CUT = "READY_CUT";
	public final static String UNKNOWN = "UNKNOW";

}
