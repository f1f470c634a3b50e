package com.ixrovo.support.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ConvertUtil {

    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * Null gives the empty string; anything else its toString().
     */
    @NonNull
    public static String toNonNullString(@Nullable Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Null gives the empty string; a string is trimmed.
     */
    @NonNull
    public static String toSafeString(@Nullable String value) {
        return value == null ? "" : value.trim();
    }

    @NonNull
    public static String bytesToHex(@NonNull byte[] bytes, boolean uppercase) {
        char[] digits = uppercase ? HEX_UPPER : HEX_LOWER;
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = digits[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = digits[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
