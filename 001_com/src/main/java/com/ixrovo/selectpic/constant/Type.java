/*
 * String tags naming two media kinds, "gif" and "video", kept as shared constants.
 */
package com.ixrovo.selectpic.constant;

public class Type {
    public static final String GIF = "gif";
    public static final String VIDEO = "video";
}
