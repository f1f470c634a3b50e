/*
 * Returns true for null or zero-length strings, so a whitespace-only string counts as non-empty.
 */
package com.fenrenix.adpush.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        if (s == null || s.length() == 0)
            return true;
        return false;
    }

}
