package com.pingan.im.core.util;

public class SDCardUtil {

    /** Whether external storage is mounted, so pictures and recordings can be written. */
    public static boolean checkSDCard() {
        return com.ixrovo.androidtools.SDCardUtil.isSdCardAvailable();
    }
}
