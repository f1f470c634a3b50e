package com.ixrovo.bricksandroid.framework.Library;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's version, read from its package.
 */
public class DevInfoUtil {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? "" : info.versionName;
    }
}
