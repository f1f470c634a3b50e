/*
 * Reports whether the device offers step sensors by asking PackageManager for the matching system
 * feature. It returns false for a null context or an SDK level below 19. isStepSensorSupported and
 * hasStepSensor both return the step-counter answer only.
 */
package com.ixrovo.pedometer.coremodule.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * sensor check manager.
 */
public class OldSensorManager {
    public static boolean isPreKitKat() {
        // API level 19 is KitKat, the level that defines the step counter and step detector
        // features.
        return (Build.VERSION.SDK_INT < 19);
    }

    /**
     * 不只判断计步芯片是否存在，还需要判断系统版本，
     * 只在KitKat及以上的设备返回可用
     */
    public static boolean hasStepCounter(Context context) {
        // A null context gives false rather than throwing.
        if (null == context) return false;

        boolean result = false;
        if (!isPreKitKat()) {
            PackageManager manager = context.getPackageManager();
            result = manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        }

        return result;
    }

    public static boolean hasStepDetector(Context context) {
        if (null == context) return false;


        boolean result = false;
        if (!isPreKitKat()) {
            PackageManager manager = context.getPackageManager();
            result = manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
        }

        return result;
    }

    public static boolean isStepSensorSupported(Context context) {
        return hasStepCounter(context);
    }

    public static boolean hasStepSensor(Context context) {
        return hasStepCounter(context);
    }
}
