package com.pingan.papd.utils;

import android.content.Context;

import com.ixrovo.support.util.SharedPreferenceUtil;

/**
 * Broadcast actions, extra keys and the app-wide flags of the "default_settings" preferences
 * (the first-start flag is the one the splash screen reads).
 */
public class AppConstants {

    public static final String ACTION_BROADCAST = "com.pingan.papd.action_broadcast";
    public static final String ACTION_LOGO_START = "com.pingan.papd.action_logo_start";
    public static final String ACTION_NEW_MESSAGE = "com.pingan.papd.action_new_message";
    public static final String ACTION_RESET_EXIT_TIME = "com.pingan.papd.action_reset_exit_time";
    public static final String ACTION_SHARE_RESULT = "com.pingan.papd.action_share_result";
    public static final String ACTION_START_MSG_SERVICE = "com.pingan.papd.action_start_msg_service";
    public static final String EXTRA_DEPT_CODE = "extra_dept_code";
    public static final String EXTRA_DEPT_NAME = "extra_dept_name";
    public static final String EXTRA_DOCTOR_ID = "extra_doctor_id";
    public static final String EXTRA_HC_TAB_INDEX = "extra_hc_tab_index";
    public static final String EXTRA_LOGIN_ACTION = "extra_login_action";
    public static final String EXTRA_LOGIN_FROM = "extra_login_from";
    public static final String EXTRA_SELECTED_VALUE = "extra_selected_value";
    public static final String EXTRA_SELECTED_WEEK_DAYS = "extra_selected_week_days";
    public static final String EXTRA_SELECT_MODE = "extra_select_mode";
    public static final String EXTRA_SHARE_CODE = "extra_share_code";
    public static final String EXTRA_SHARE_ERROR_MSG = "extra_share_error_msg";
    public static final String EXTRA_SHARE_MESSAGE = "extra_share_message";
    public static final String EXTRA_SHARE_RESULT = "extra_share_result";
    public static final String EXTRA_TAB_INDEX = "extra_tab_index";

    /** the value of EXTRA_LOGIN_FROM when the splash screen opens the login */
    public static final int FROM_LOGO = 1;

    private static final String SP = "default_settings";
    private static final String KEY_FIRST_START = "key_first_start_app";

    public static boolean getBoolean(Context context, String key) {
        return SharedPreferenceUtil.getBoolean(context, SP, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferenceUtil.putBoolean(context, SP, key, value);
    }

    public static boolean isFirstStart(Context context) {
        return SharedPreferenceUtil.getBoolean(context, SP, KEY_FIRST_START, true);
    }

    public static void setFirstStartDone(Context context) {
        SharedPreferenceUtil.putBoolean(context, SP, KEY_FIRST_START, false);
    }
}
