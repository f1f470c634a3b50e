/*
 * Reports whether the calling process or this app holds a named permission, and returns false if
 * the check throws.
 */
package com.pingan.utils;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class EnvConfig {

    public static boolean hasPermission(Context context, String str) {
        try {
            context.getPackageManager();
            // 0 is PackageManager.PERMISSION_GRANTED; any other result falls through to false.
            if (context.getApplicationContext().checkCallingOrSelfPermission(str) == 0) {
                return true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }
}
