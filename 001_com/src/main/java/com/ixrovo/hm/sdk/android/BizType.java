/*
 * Holds a single String constant for the activity business type.
 */
package com.ixrovo.hm.sdk.android;

public class BizType {
	public static final String ACTIVITY = "ACTIVITY";
}
