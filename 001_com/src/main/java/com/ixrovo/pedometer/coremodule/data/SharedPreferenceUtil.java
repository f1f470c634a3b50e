/*
 * Thin wrappers over Android SharedPreferences that read and write single values in a preferences
 * file chosen by the caller, opened in MODE_PRIVATE. The LogStatus helpers fix that file to
 * LOG_STATUS. Other classes in this package read DAYTIME, LAST_SYN_TIME and STEP_SERVICE_CRASH
 * from that file, and TIME_STAMP_BEGIN and TIME_STAMP_END from OTHERS. Writers commit
 * synchronously and print and swallow exceptions, while readers return type-specific defaults when
 * a key is missing.
 */
package com.ixrovo.pedometer.coremodule.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {


    /**
     * Used as a preferences file name, not a key: every putLogStatus and getLogStatus helper
     * targets this file.
     */
    public static final String LOG_STATUS = "log_status";

    static final String STEP_NOTIFICATION_ON = "step_notification_on";//步数通知是否开启

    static final String  DAYTIME = "daytime";

    /**
     * Read as a long in StepDataLoadUtil, where a non-positive value means there was no previous
     * sync.
     */
    static final String  LAST_SYN_TIME = "lastSynTime";


    public static final String SP_SETTING_PEDOMETER_TARGET = "sp_setting_pedometer_target";//用户设置的步数目标

    public static final String IS_FIRST_GET_PEDOMETER_DATA = "is_first_get_pedometer_data";


    /**
     * File name that holds the server time-check window under TIME_STAMP_BEGIN and TIME_STAMP_END.
     */
    static final String OTHERS = "others";

    /**
     * 服务器校时返回的时间范围起点
     */
    static final String  TIME_STAMP_BEGIN = "timeStampBegin";


    /**
     * 服务器校时返回的时间范围终点
     */
    static final String TIME_STAMP_END = "timeStampEnd";


    public static final String STEP_SERVICE_CRASH = "step_service_crash";




    public static void putString(String sharePreferenceName, Context context, String key, String value) {
        if (key != null) {
            try {
                SharedPreferences mySharedPreferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                // A null value deletes the key instead of storing null, so a later getString
                // returns null for it.
                if (value != null) {
                    editor.putString(key, value);
                } else {
                    editor.remove(key);
                }
                // commit writes synchronously on the calling thread, and its boolean result is
                // ignored.
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void putLogStatusBoolean(Context context, String key, boolean value) {
        putBoolean( LOG_STATUS, context, key, value);
    }

    public static void putBoolean(String sharePreferenceName, Context context, String key, boolean value) {
        try {
            SharedPreferences mySharedPreferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            // With a null key the empty editor is still committed, which changes nothing.
            if (key != null) {
                editor.putBoolean(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void putLong(String sharePreferenceName, Context context, String key, long value) {
        try {
            SharedPreferences mySharedPreferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            if (key != null) {
                editor.putLong(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public static String getString(String sharePreferenceName, Context context, String key) {
        String tep;
        SharedPreferences mySharedPreferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
        // "" is returned only when no preferences object is obtained; a missing key yields null
        // instead.
        if (mySharedPreferences == null) {
            return "";
        }
        tep = mySharedPreferences.getString(key, null);
        mySharedPreferences = null;
        return tep;
    }


    public static long getLong(String sharePreferenceName, Context context, String key) {
        long tep;
        SharedPreferences mySharedPreferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
        if (mySharedPreferences == null) {
            return 0;
        }
        // Missing keys read as -1, so callers that test for a value above 0 treat an absent key
        // the same as an unset one.
        tep = mySharedPreferences.getLong(key, -1);
        mySharedPreferences = null;
        return tep;
    }


    static int getLogStatusInt(Context context, String key) {
        return getInt(LOG_STATUS, context, key);
    }


    public static int getInt(String sharePreferenceName, Context context, String key) {
        int tep;
        SharedPreferences mySharedPreferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
        if (mySharedPreferences == null) {
            return 0;
        }
        // Missing keys read as 0, which getPedometerTarget treats as no target set.
        tep = mySharedPreferences.getInt(key, 0);
        mySharedPreferences = null;
        return tep;
    }


    static boolean getLogStatusBoolean(Context context, String key, boolean defValue) {
        return getBooleanOrTrue(LOG_STATUS, context, key, defValue);
    }

    /**
     * Differs from getBooleanOrFalse only in the value returned when no preferences object exists;
     * otherwise the caller's defValue applies to missing keys.
     */
    static boolean getBooleanOrTrue(String sharePreferenceName, Context context, String key, boolean defValue) {
        Boolean tep = true;
        SharedPreferences mySharedPreferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
        if (mySharedPreferences == null) {
            return true;
        }
        tep = mySharedPreferences.getBoolean(key, defValue);
        mySharedPreferences = null;
        return tep;
    }


    public static boolean getBooleanOrFalse(String sharePreferenceName, Context context, String key, boolean defValue) {
        Boolean tep;
        SharedPreferences mySharedPreferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
        if (mySharedPreferences == null) {
            return false;
        }
        tep = mySharedPreferences.getBoolean(key, defValue);
        mySharedPreferences = null;
        return tep;
    }


    public static boolean isStepNotificationOn(Context context) {
       // Notifications count as on until the key is explicitly stored as false.
       return getLogStatusBoolean(context, STEP_NOTIFICATION_ON, true);
    }

    public static void putLogStatusString(Context context, String key, String value) {
        putString( LOG_STATUS, context, key, value);
    }


    public static int getPedometerTarget(Context context,int value) {
        // Reads the stored target twice: a stored 8000 returns 8000, while a missing or zero entry
        // returns the caller's value.
        return getLogStatusInt(context, SP_SETTING_PEDOMETER_TARGET) != 0 ? getLogStatusInt(context, SP_SETTING_PEDOMETER_TARGET) : value;
    }

    public static boolean isFirstGetPedometerData(Context context) {

        return getLogStatusBoolean(context,IS_FIRST_GET_PEDOMETER_DATA,false);
    }
}
