package com.pingan.im.core.util;

import com.ixrovo.support.util.MD5Util;

public class StringUtil {

    /** Lower-case hex MD5 of text: the name under which a downloaded audio clip is cached. */
    public static String stringToMD5(String text) {
        return MD5Util.md5String(text);
    }
}
