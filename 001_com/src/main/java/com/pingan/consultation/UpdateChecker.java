/*
 * Asks the app's own update service to check for updates by starting a service with an action, the
 * app's package and extra_auto_type set to false. Any failure is logged and does not propagate.
 */
package com.pingan.consultation;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.support.logger.PajkLogger;

/**
 * 检测更新
 */
public class UpdateChecker {

    /**
     * 发起服务来通知检测
     */
    public static void checkForUpdate(Context context) {
        PajkLogger.log("AppUpdateService", "checkAppUpdate in UpdateChecker");
        try {
            Intent intent = new Intent();
            intent.setAction("com.pingan.papd.action.checkupdate");
            // Restricting the intent to this package makes it resolvable as a service intent,
            // which Android requires for startService since 5.0.
            intent.setPackage(context.getPackageName());
            intent.putExtra("extra_auto_type", false);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            PajkLogger.error("AppUpdateService",
                    "Exception when start app update service to check");
        }
    }
}
