package com.pingan.core.data.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * API level and permission checks of the device engines.
 */
public class Utils {

    public static boolean isApiLevelAbove(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
