/*
 * Static helpers for the floating video code: a network check, a foreground-process check, and a
 * float-window permission check that hands off to FloatWindowManager's singleton. The methods
 * share no state and can be called in any order, and each returns a boolean with false as the
 * fallback result.
 */
package com.ixrovo.video.floatvideo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.android.base.utility.floatwindow.FloatWindowManager;

import java.util.List;

public class Utils {


    /**
     * Always answers false, so any caller that branches on it takes the not-on-top path.
     */
    public static boolean isSpecialActivityOnTop4FloatVideoView() {
        return false;
    }

    /**
     * 当前网络是否可用
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(@NonNull Context context) {
        // Any exception from the service lookup or the network query is printed and turned into a
        // false result, so callers never see it.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                if (null != networkInfo && networkInfo.isConnected()) {
                    // True only when an active network exists, reports itself connected and has
                    // state CONNECTED; a missing service or no active network falls through to
                    // false.
                    return networkInfo.getState() == NetworkInfo.State.CONNECTED;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }


    /**
     * 判断app进程是否在前台
     */
    public static boolean isForegroundProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // An empty process list leaves nothing to match, so the answer is false.
        if (appProcesses.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only this process's own entry counts: another app being in the foreground does not
            // make this return true.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.pid == android.os.Process.myPid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查FloatWindow权限
     */
    public static boolean checkPermission(Context context){
        return FloatWindowManager.getInstance().checkPermission(context);
    }
}
