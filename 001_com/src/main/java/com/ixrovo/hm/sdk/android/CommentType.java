/*
 * Holds two String constants whose values equal their own names.
 */
package com.ixrovo.hm.sdk.android;

public class CommentType {
	public static final String COMMENT = "COMMENT";
	public static final String IMAGE = "IMAGE";
}
