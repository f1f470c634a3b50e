/*
 * Sends broadcasts aimed at another package and checks whether a package is installed.
 */
package com.fenrenix.adpush.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class PackageUtils {

    public static void sendBroadcast2(Context cxt, Intent intent) {

        if (Build.VERSION.SDK_INT >= 12)
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 3.1或以上版本，包含过滤force stop

        try {
            // Sends through a context of the package named by intent.getPackage(). If that context
            // can't be created, for example when the package is unset or absent, it falls back to
            // the caller's context.
            Context remotePackage = cxt.createPackageContext(intent.getPackage(), Context.CONTEXT_IGNORE_SECURITY);
            remotePackage.sendBroadcast(intent);
        } catch (Exception e) {
            cxt.sendBroadcast(intent);
        }
    }

    /**
     * 判断app是否已安装
     */
    public static boolean isPackageInstalled(Context mContext, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only NameNotFoundException maps to false.
            mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

}
