package com.fenrenix.adpush.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrenix.adpush.entity.Environment;

import org.json.JSONObject;

/**
 * The host app's push settings and the push module's app-level helpers. The app names its push
 * app id, app key and server (the URL of one Environment) in its manifest meta-data.
 */
public class AppUtils {

    public static final String META_APP_ID = "ADPUSH_APPID";
    public static final String META_APP_KEY = "ADPUSH_APPKEY";
    public static final String META_ENVIRONMENT = "ADPUSH_ENVIRONMENT";
    /** the broadcast that hands a push message to the host app, with the message's JSON in EXTRA_MESSAGE */
    public static final String ACTION_MESSAGE = "com.fenrenix.adpush.intent.MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    /** how long an upload's time stamp (kept in SharedPrefs) holds before the upload is due again */
    static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;

    private static boolean extProcess;
    private static Context appContext;

    public static void setExtProcess(boolean value) {
        extProcess = value;
    }

    public static boolean isExtProcess() {
        return extProcess;
    }

    /** the push module starts only for an app that names its push app id and key */
    public static boolean canStart(Context context) {
        return !TextUtils.isEmpty(getAppId(context)) && !TextUtils.isEmpty(getAppKey(context));
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        SharedPrefs.init(appContext);
    }

    public static String getAppId(Context context) {
        return meta(context, META_APP_ID);
    }

    public static String getAppKey(Context context) {
        return meta(context, META_APP_KEY);
    }

    /** the environment the manifest names, else production */
    public static Environment getEnvironment(Context context) {
        Environment environment = Environment.fromString(meta(context, META_ENVIRONMENT));
        return environment != null ? environment : Environment.PRODUCTION;
    }

    public static String getHost(Context context) {
        return getEnvironment(context).toString();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** true when the time kept under key is missing or older than EXPIRE_MILLIS */
    public static boolean isExpired(String key, Context context) {
        SharedPrefs.init(context);
        long last = SharedPrefs.get(key, 0L);
        return System.currentTimeMillis() - last > EXPIRE_MILLIS;
    }

    /** hands a push message to the host app as a broadcast to its own package */
    public static boolean handlePushMessage(Context context, JSONObject json) {
        if (context == null || json == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, json.toString());
        PackageUtils.sendBroadcast2(context, intent);
        return true;
    }

    private static String meta(Context context, String key) {
        Context c = context != null ? context : appContext;
        if (c == null) {
            return null;
        }
        try {
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
