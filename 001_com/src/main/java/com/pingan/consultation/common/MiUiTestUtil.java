/*
 * Tells whether Build.MANUFACTURER equals "Xiaomi" exactly, case included.
 */
package com.pingan.consultation.common;

import android.os.Build;

public class MiUiTestUtil {

    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }
}
