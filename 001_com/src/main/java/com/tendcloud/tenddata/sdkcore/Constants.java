/*
 * Process-wide static app and device identity values, plus two fixed two-element prefix and suffix
 * arrays.
 */
package com.tendcloud.tenddata.sdkcore;

public class Constants {
    public static String appId;
    public static String appKey;
    public static String deviceId;
    public static String channel;

    public static final String[] prefixes = {"", ""};
    public static final String[] suffixes = {"", ""};
}
