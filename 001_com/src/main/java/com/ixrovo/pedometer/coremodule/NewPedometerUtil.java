/*
 * Static helpers around the NewPedometer singleton and the "new_log_status" preference file. They
 * forward body data (height, weight, birth date, age) to the pedometer and persist it, and read it
 * back with fallback defaults. Step loading is handed to NewStepDataLoadUtil, and range queries go
 * to NewPedometer. Two more helpers check the login setting and the current process name. The
 * setters that take a context write the same file and keys that the getters read.
 */
package com.ixrovo.pedometer.coremodule;

import android.app.ActivityManager;
import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.newdata.NewPrefUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDataLoadUtil;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.util.OldSensorManager;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.List;

public class NewPedometerUtil {

    /**
     * Returns null when either bound is zero or negative, or when startTime is after endTime.
     * Equal bounds pass through, so a single instant is accepted as a range.
     */
    public static List<WalkDataInfo> queryWalkDataInfos(final Context context, long startTime, long endTime) {
        if (startTime <= 0 || endTime <= 0) {
            return null;
        }
        if (startTime > endTime) {
            return null;
        }
        return NewPedometer.getInstance().getWalkDataList(context, startTime, endTime);
    }

    public static void loadStepData(final Context context , boolean isFirstLocalData) {
        if (context == null) {
            return;
        }
        // The start's load (type 17); the step sensor decides inside loadStepData how steps are read.
        NewStepDataLoadUtil.loadStepData(context, 17, null, isFirstLocalData);
    }

    /**
     * The pedometer is updated before the context check, so a null context still changes the
     * in-memory height and only skips persisting it.
     */
    public static void setHeight(final Context context, float height) {
        NewPedometer.getInstance().setHeight(height);
        if (context == null) {
            return;
        }
        NewPrefUtil.putFloatInFile("new_log_status", context, "height", height);
    }

    /**
     * Falls back to 175 when there is no context or when the stored value is below 1.
     */
    public static float getHeight(final Context context) {
        if (context == null) {
            return 175f;
        }
        float height = NewPrefUtil.getFloatInFile("new_log_status", context, "height");
        if (height < 1f) {
            return 175f;
        }
        return height;
    }

    public static void setWeight(final Context context, float weight) {
        NewPedometer.getInstance().setWeight(weight);
        if (context == null) {
            return;
        }
        NewPrefUtil.putFloatInFile("new_log_status", context, "weight", weight);
    }

    /**
     * Follows the same fallback rule as getHeight, with 65 as the default.
     */
    public static float getWeight(final Context context) {
        if (context == null) {
            return 65f;
        }
        float weight = NewPrefUtil.getFloatInFile("new_log_status", context, "weight");
        if (weight < 1f) {
            return 65f;
        }
        return weight;
    }

    /**
     * Unlike setHeight, a null context skips both steps. The pace is set from the years since
     * birth that TimeUtil.getYearsSince returns.
     */
    public static void setBirth(final Context context, long birth) {
        if (context == null) {
            return;
        }
        NewPedometer.getInstance().setPace(
                TimeUtil.getYearsSince(birth), context);
        NewPrefUtil.putLongInFile("new_log_status", context, "birth", birth);
    }

    /**
     * The user's age in years, which sets the step pace like setBirth does.
     */
    public static void setAge(final Context context, int age) {
        // As in setBirth, a null context skips both the pace change and the stored age.
        if (context == null) {
            return;
        }
        NewPedometer.getInstance().setPace(age, context);
        NewPrefUtil.putIntInFile("new_log_status", context, "age", age);
    }

    /**
     * Puts the phone on or off the server's step-count blacklist (counting in the background only).
     */
    public static void setStepBlacklistEnabled(final Context context, boolean enabled) {
        NewPedometer.getInstance().setInStepCountBlackList(context, enabled);
    }

    /**
     * Returns 30 when there is no context or when the stored value is negative; a stored zero is
     * returned as is.
     */
    public static long getBirth(final Context context) {
        if (context == null) {
            return 30;
        }
        long birth = NewPrefUtil.getLongInFile("new_log_status", context, "birth");
        if (birth < 0) {
            return 30;
        }
        return birth;
    }
    /**
     * Any exception while reading the config makes this return true, so a failed lookup is treated
     * as login required.
     */
    public static boolean isLoginRequired() {
        try {
            return MobileApiConfig.GetInstant().needLogin();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return true;
        }
    }

    /**
     * 关键词判断进程
     */
    public static boolean isProcessWithSuffix(Context packageName, String key) {
        // The parameter named packageName is the Context, used both for the system service and for
        // the package name.
        ActivityManager activityManager = (ActivityManager) packageName.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        // Finds this process by its pid. Its name must equal the package name followed by key,
        // ignoring case; for example, key ":remote" matches "<package>:remote". Returns false if
        // no entry has this pid.
        for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
            if (info.pid == pid) {
                return info.processName.equalsIgnoreCase(packageName.getPackageName() + key);
            }
        }
        return false;
    }

}
