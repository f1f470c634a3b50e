package com.ixrovo.advertmodule.util;

import com.ixrovo.support.util.MD5Util;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the text (file names of cached creatives).
     */
    public static String md5(String text) {
        return MD5Util.md5String(text);
    }
}
