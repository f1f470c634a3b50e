/*
 * Holds the version string that AppHelperUtil.getSdkVersion returns for every uploaded log record.
 */
package com.ixrovo.video.mediaplayer.log.LogCenter;

public class Constant {
    public static final String SDK_VERSION = "1.0.1";
}
