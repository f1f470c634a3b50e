package com.pingan.anydoor.common.utils;

import android.util.Base64;

/** Base64 text to bytes, for the share data the H5 pages hand over. */
public class Base64Util {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
