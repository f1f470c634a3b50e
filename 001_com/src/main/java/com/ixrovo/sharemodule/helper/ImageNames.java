package com.ixrovo.sharemodule.helper;

import com.ixrovo.support.util.MD5Util;

/**
 * File names of cached share pictures: the MD5 of the picture's address.
 */
public class ImageNames {

    public static String getFileName(String url) {
        return MD5Util.md5String(url == null ? "" : url);
    }
}
