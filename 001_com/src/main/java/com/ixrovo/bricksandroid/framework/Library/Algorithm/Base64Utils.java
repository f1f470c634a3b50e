package com.ixrovo.bricksandroid.framework.Library.Algorithm;

import android.util.Base64;

/**
 * Base64 text of bytes (no line breaks) and back.
 */
public class Base64Utils {

    public static String Encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }
}
