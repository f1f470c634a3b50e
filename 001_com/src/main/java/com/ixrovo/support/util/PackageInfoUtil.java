/*
 * Reads facts about the running app from PackageManager and ActivityManager: version code and
 * name, display label, the importance of the process named after the package, and whether the
 * calling process is that one or one with a given suffix. Each call queries the system afresh, and
 * failures come back as -1, an empty string or false.
 */
package com.ixrovo.support.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

public class PackageInfoUtil {
    /**
     * Returns -1 when PackageManager cannot find this app's own package.
     */
    public static int getVersionCode(@NonNull Context context){
        try {
            return  context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getVersionName(@NonNull Context context){
        try {
            return  context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAppName(@NonNull Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(),0);
            return  packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The -1 that getProcessImportance returns on failure never equals IMPORTANCE_FOREGROUND, so a
     * failure reads as not in the foreground.
     */
    public static boolean isForeground(@NonNull Context context){
        int status = getProcessImportance(context);
        return status ==  ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Returns the importance of the first running process whose name equals the package name; a
     * missing service, a null process list or no match gives -1.
     */
    public static int getProcessImportance(@NonNull Context context){
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return -1;
        }
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return -1;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.processName.equals(packageName)) {
                return processInfo.importance;
            }
        }
        return -1;
    }

    /**
     * True only when the entry for the current pid has a name exactly equal to the package name. A
     * process whose name adds a suffix to the package gets false.
     */
    public static boolean isMainProcess(@NonNull Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                 .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> appProcessList =  activityManager.getRunningAppProcesses();
        int size = appProcessList == null ? 0 : appProcessList.size();
        if (size < 1) {  // 不应该小于1
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess == null) {
                continue;
            }
            if (appProcess.pid == pid
                    && !TextUtils.isEmpty(appProcess.processName)
                    && appProcess.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Finds the entry for the current pid and compares its name, ignoring case, with the package
     * name plus the suffix. For example, package com.example.app with suffix ":push" must match
     * "com.example.app:push". The first entry with this pid decides the answer, and no entry gives
     * false.
     */
    public static boolean isCurrentProcess(@NonNull Context context,@NonNull String processSuffix) {
        final int pid = android.os.Process.myPid();
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == pid) {
                final String processName = context.getPackageName() + processSuffix;
                return runningAppProcessInfo.processName.equalsIgnoreCase(processName);
            }
        }
        return false;
    }

}
