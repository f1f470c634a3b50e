/*
 * Wraps TextUtils.isEmpty; isEmptyOrNull also returns true for the text "null" in any letter case,
 * so "NULL" counts as empty.
 */
package com.pingan.papd.search.androidutils;

import android.text.TextUtils;

public class ExTextUtils {
    private ExTextUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmptyOrNull(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        } else {
            if (s.toString().toLowerCase().equals("null")) {
                return true;
            }
        }
        return false;
    }
}
