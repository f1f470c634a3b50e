package com.pingan.papd.medrn.impl.im.util;

import android.text.TextUtils;

import java.io.File;

/**
 * Whether a message's picture address is a file on this phone (a path, or a file:// URL, of a
 * file that is there) rather than a key of the file service.
 */
public class PathUtil {

    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        return filePath.startsWith("/") && new File(filePath).exists();
    }
}
