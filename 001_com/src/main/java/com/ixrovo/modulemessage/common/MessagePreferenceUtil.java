/*
 * Keeps message-module state in shared preferences, mostly in the "log_status" file: when certain
 * queries last ran, the upload-notification flag, whether the push token was registered, and a
 * JPush token id in "jpush_device_token". The save and check methods for query times form
 * throttles. A caller saves the time after a query and checks expiry before running the next one.
 * The registration flag is bound to the app version code current when it was set, so it goes stale
 * after an update.
 */
package com.ixrovo.modulemessage.common;

import android.content.Context;

import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.support.util.PackageInfoUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;

import java.util.Date;

public class MessagePreferenceUtil {

    public static void saveLastQueryTime(Context cxt) {
        SharedPreferenceUtil.putLong(cxt, "log_status", "MSG_key_last_query_time", new Date().getTime());
    }

    public static boolean isLastQueryTimeExpired(Context context) {
        long lastSaveTime = SharedPreferenceUtil.getLong(context, "log_status", "MSG_key_last_query_time");
        // The limit is 2 * 60 * 1000 = 120000 ms. A time saved at t counts as not expired when
        // checked at t + 120000 and as expired at t + 120001.
        boolean expired = (new Date().getTime() - lastSaveTime) > 2 * 60 * 1000;
        return expired;
    }

    public static void saveLastQueryOldTime(Context cxt) {
        SharedPreferenceUtil.putLong(cxt, "log_status", "MSG_key_last_query_old_time", new Date().getTime());
    }

    public static boolean isLastQueryOldTimeExpired(Context context) {
        long lastSaveTime = SharedPreferenceUtil.getLong(context, "log_status", "MSG_key_last_query_old_time");
        boolean expired = (new Date().getTime() - lastSaveTime) > 2 * 60 * 1000;
        return expired;
    }

    public static void saveLastQuerySwitchTime(Context cxt) {
        SharedPreferenceUtil.putLong(cxt, "log_status", "MSG_key_last_query_switch_time", new Date().getTime());
    }

    public static boolean isSwitchTimeNotToday(Context context) {
        long lastSaveTime = SharedPreferenceUtil.getLong(context, "log_status", "MSG_key_last_query_switch_time");
        // DateUtil decides what "today" means. This returns true for any saved time that falls on
        // another day.
        return !DateUtil.isToday(lastSaveTime);
    }

    public static boolean isUploadNotificationEnabled(Context context) {
        return SharedPreferenceUtil.getBoolean(context, "log_status", "MSG_key_upload_notification_status");
    }

    public static void setUploadNotificationEnabled(Context context, boolean enable) {
        SharedPreferenceUtil.putBoolean(context, "log_status", "MSG_key_upload_notification_status", enable);
    }

    public static void registerPushToken(Context context) {
        setPushTokenRegistered(context, true);
    }

    /**
     * Setting true also records the current version code. Setting false keeps the version saved
     * earlier, but the false flag alone makes isPushTokenRegistered return false.
     */
    public static void setPushTokenRegistered(Context context, boolean registered) {
        SharedPreferenceUtil.putBoolean(context, "log_status", "MSG_key_is_registered_push_token", registered);
        if (registered) {
            saveRegisterAppVersion(context);
        }
    }

    public static boolean isPushTokenRegistered(Context context) {
        boolean flag = SharedPreferenceUtil.getBoolean(context, "log_status", "MSG_key_is_registered_push_token", false);
        // Both the flag and the version must match. For example, if version code 12 was stored and
        // the app now runs as 13, this returns false until the token is registered again.
        return flag && getRegisterAppVersion(context) == PackageInfoUtil.getVersionCode(context);
    }

    private static void saveRegisterAppVersion(Context c) {
        SharedPreferenceUtil.putInt(c, "log_status", "MSG_key_register_app_ver", PackageInfoUtil.getVersionCode(c));
    }

    private static int getRegisterAppVersion(Context c) {
        return SharedPreferenceUtil.getInt(c, "log_status", "MSG_key_register_app_ver");
    }

    public static void saveJpushPrivateTokenId(Context context, String tokenId) {
        SharedPreferenceUtil.putString(context, "jpush_device_token", "MSG_key_jpush_private_token_id", tokenId);
    }

    public static String getJpushPrivateTokenId(Context context) {
        return SharedPreferenceUtil.getString(context, "jpush_device_token", "MSG_key_jpush_private_token_id");
    }

}
