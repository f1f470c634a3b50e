/*
 * Base64 encoding and decoding of strings with Android's Base64, using the platform default
 * charset; null or empty input is returned as given.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Util {
    /**
     * 字符串进行Base64编码
     */
    public static String Base64Encode(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // Base64.DEFAULT wraps its output with line breaks, so long payloads contain newlines.
        byte[] result=Base64.encode(content.getBytes(),Base64.DEFAULT);
        return new String(result);
    }

    /**
     * Base64解码
     */
    public static String Base64Decode(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        byte[] result = Base64.decode(content, Base64.DEFAULT);
        return new String(result);
    }
}
