/*
 * Holds one String constant carrying a custom Android permission name.
 */
package com.ixrovo.hm.sdk.android;

public final class Manifest$permission
{
    public static final String JPUSH_MESSAGE = "com.pingan.papd.permission.JPUSH_MESSAGE";
}
