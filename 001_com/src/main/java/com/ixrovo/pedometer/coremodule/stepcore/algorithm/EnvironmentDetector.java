package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import android.content.Context;
import android.os.Build;

import com.ixrovo.pedometer.coremodule.util.OldSensorManager;

/**
 * What the step engine needs to know of the phone: its ROM (strict background rules, RTC
 * wake-ups), whether a step counter chip is there (else the accelerometer detector must run), and
 * whether a sensor sample is still or moving. Brand, ROM version and the motion tests come from
 * the app's com.ixrovo.video.floatvideo.EnvironmentDetector.
 */
public class EnvironmentDetector {
    private static boolean sStrict;
    private static boolean sActiveRequired;
    private static String sResult = "";
    private static boolean sDetected;

    public static void init(Context context) {
        com.ixrovo.video.floatvideo.EnvironmentDetector.getInstance(context.getApplicationContext());
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        sStrict = isXiaomiDevice() || com.ixrovo.video.floatvideo.EnvironmentDetector.isOppo()
                || com.ixrovo.video.floatvideo.EnvironmentDetector.isMeiZuOrGionee()
                || brand.contains("vivo") || brand.contains("huawei") || brand.contains("honor");
        sActiveRequired = !OldSensorManager.hasStepCounter(context);
        sResult = "brand=" + brand + ",os=" + getOsVersion(brand) + ",strict=" + sStrict
                + ",active=" + sActiveRequired;
        sDetected = true;
    }

    public static void detect(Context context) {
        init(context);
    }

    /**
     * Whether the phone has been examined (init/detect ran in this process).
     */
    public static boolean isDetected() {
        return sDetected;
    }

    public static String getCheckResult() {
        return sResult;
    }

    public static String getResult() {
        return sResult;
    }

    /**
     * ROMs that stop background work hard: the engine keeps itself alive more.
     */
    public static boolean isStrictEnvironment() {
        return sStrict;
    }

    /**
     * MIUI delays RTC wake-up alarms, so the sleepy detector wakes itself instead.
     */
    public static boolean isRtcWakeupDisabled() {
        return isXiaomiDevice();
    }

    /**
     * Without a step counter chip the accelerometer detector must stay active.
     */
    public static boolean isActiveRequired() {
        return sActiveRequired;
    }

    /**
     * Whether the guide popup may start right after the phone's settings screen: on ROMs with
     * strict background rules that screen comes up late and would cover the popup.
     */
    public static boolean canShowPopImmediately() {
        return !sStrict;
    }

    public static boolean isXiaomiDevice() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().contains("xiaomi");
    }

    public static String getOsVersion(String brand) {
        return com.ixrovo.video.floatvideo.EnvironmentDetector.getOsVersion(brand);
    }

    public static boolean isMoving(float[] values) {
        return com.ixrovo.video.floatvideo.EnvironmentDetector.isBigMotion(values);
    }

    public static boolean isStill(float[] values) {
        return com.ixrovo.video.floatvideo.EnvironmentDetector.isNoMovement(values);
    }
}
