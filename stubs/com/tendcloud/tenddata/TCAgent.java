package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics agent (the SDK is not served, and its pieces in the tree
 * under com.tendcloud.tenddata.sdk/sdkcore do not build). It sends nothing: each call is written
 * to the log while LOG_ON is set.
 */
public final class TCAgent {

    private static final String TAG = "TCAgent";

    public static boolean LOG_ON = true;
    public static boolean TEST_ON;

    private static volatile boolean reportUncaughtExceptions;

    private TCAgent() {
    }

    public static void init(Context context) {
        log("init");
    }

    public static void init(Context context, String appId, String channelId) {
        log("init " + appId + " " + channelId);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setVersion(String appName, String version) {
        log("version " + appName + " " + version);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }

    public static void onError(Context context, Throwable throwable) {
        log("error " + throwable);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        log("event " + eventId + " " + label + " " + params);
    }

    public static void onPageStart(Context context, String pageName) {
        log("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("page end " + pageName);
    }

    public static void onResume(Activity activity) {
        log("resume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        log("pause " + activity.getClass().getName());
    }

    private static void log(String msg) {
        if (LOG_ON) {
            Log.d(TAG, msg);
        }
    }
}
