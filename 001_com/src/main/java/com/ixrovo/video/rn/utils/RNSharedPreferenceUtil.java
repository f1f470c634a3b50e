/*
 * Wraps Android SharedPreferences in static typed getters and setters for app state such as ad
 * display windows, push tokens, once-a-day checks, a running score and many UI flags. Each value
 * lives under a fixed key string in one of four named preference files. The overloads without a
 * type argument all use the "log_status" file, while push tokens, tab bar icon data, main-tips
 * state and a few others use their own files. Writers open an editor, apply one change, commit
 * synchronously, and print and swallow any exception. Readers return a fallback chosen per method
 * when a key is missing, so each getter's default is part of its contract, and daily checks
 * compare stored Julian day numbers with today's.
 */
package com.ixrovo.video.rn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Set;
import java.util.TimeZone;

/**
 * All members are static and hold no fields of state beyond key strings, so every value survives
 * process restarts and is seen by any caller using the same Context. The stored key string is what
 * finds existing data on a device: renaming a constant is harmless, but changing its string value
 * orphans whatever was saved under the old one.
 */
public class RNSharedPreferenceUtil {
    /**
     * Public keys let other classes read and write these entries through the generic save and get
     * overloads; keep their string values stable for the same reason as the private ones.
     */
    public static final String KEY_RESTORE_PRESCRIBEID = "key_restore_prescribeID";
    /**
     * Name of the default preference file. Every overload that takes no type argument reads and
     * writes here, and clearLogStatus wipes it.
     */
    public static final String TYPE_LOG_STATUS = "log_status";
    /**
     * Separate file for the two push tokens, so clearing the default file leaves the tokens in
     * place.
     */
    public static final String TYPE_JPUSH_DEVICE_TOKEN = "jpush_device_token";
    /**
     * File holding the main-tips flag and step and the last main home type and tab.
     */
    public static final String TYPE_DEFAULT = "default_settings";
    /**
     * File for tab bar icon cache data, the local H5 revision flag, the saved network types,
     * update and install notification times and the health home page float close day.
     */
    public static final String TYPE_OTHERS = "others";
    public static final String KEY_USER_BITMAP = "key_user_bitmap";
    public static final String KEY_MYDOCTOR_ID = "My_Adviser_Id";
    public static final String KEY_MAIN_TIPS_STEP = "key_main_tips_step";
    public static final String KEY_SHOULD_SHOW_MAIN_TIPS = "key_should_show_main_tips";
    public static final String KEY_LAST_MAIN_HOME_TAB = "key_last_main_home_tab";
    public static final String KEY_LAST_MAIN_HOME_TYPE = "key_last_main_home_type";
    public static final String KEY_SERVER_MAIN_HOME_TYPE = "key_server_main_home_type";
    public static final String KEY_DEFAULT_FRAGMENT = "medical_tab_default_fragment";
    public static final String KEY_LAST_TIME_OPEN_MSG_BOX = "key_last_time_open_msg_box";
    public static final String KEY_LAST_TIME_MSG_COUNT = "key_last_time_msg_count";
    public static final String KEY_LAST_TIME_MSG_INCOMING = "key_last_time_msg_incoming";
    public static final String STEP_NOTIFICATION_ON = "step_notification_on";
    /**
     * The stored string does not match the constant name; data on disk is found by the string, so
     * leave it unchanged.
     */
    public static final String KEY_PLAN_SETTED = "KEY_PLAY_SETTED";
    public static final String KEY_CIRCLE_PATICIPATED = "CIRCLE_PATICIPATED";
    public static final String KEY_EXIT_PLAY_CURRENT_POSITION = "paly_current_position";
    public static final String KEY_EXIT_APP_TIME = "exit_app_time";
    public static final String KEY_CONFIG_LAST_REQUEST_TIME = "config_last_query_time";

    private static final String KEY_PUSH_TOKEN_ID = "push_token_id";
    private static final String KEY_JPUSH_PRIVATE_TOKEN_ID = "jpush_private_token_id";
    private static final String KEY_IS_REGISTER_PUSH_TOKEN = "is_registed_push_token";
    private static final String KEY_IS_REGISTER_APNS_TOKEN = "is_registed_apns_token";
    private static final String KEY_INDEX_LOG_TIME = "index_log_time";
    private static final String KEY_REGISTER_APP_VER = "key_register_app_ver";
    /**
     * Holds a Julian day number written by setCheckInDayInt and compared against today by
     * CheckDay.
     */
    private static final String KEY_CHECKIN_DAY_INT = "check_day_int";
    private static final String KEY_CURRENTACT_DAY_INT = "currentact_day_int";
    private static final String KEY_UNFINISH_TASK_COUNT = "unfinish_task_count";
    private static final String KEY_BLACK_HOUSE = "black_house";
    public static final String KEY_FINISH_TASK_TTIME = "finish_task_time";
    public static final String KEY_IS_CARD_USER = "is_card_user";
    /**
     * Stored as a long through setHealthTaskLisUpdateDay, unlike the check day key below, which
     * holds an int Julian day.
     */
    private static final String KEY_HEALTH_TASK_UPDATE_DAY = "health_task_update_day";
    private static final String KEY_HEALTH_TASK_CHECK_DAY = "health_task_check_day";
    public static final String KEY_ACCEPT_NEW_MSG = "accept_new_msg";
    private static final String KEY_GET_GIFT_DAY_INT = "key_get_gift_day_int";
    private static final String KEY_GET_PAYMENT_CARDS_DAY_INT = "key_get_payment_cards_day_int";
    private static final String KEY_NO_REQUEST_PAYMENT_CARDS = "key_no_request_payment_cards";
    private static final String KEY_HAS_NEW_ORDER = "key_has_new_order";
    private static final String KEY_CARD_NO = "key_card_no";
    private static final String KEY_AWARDS_IS_NEW = "awards_is_new";
    private static final String KEY_APPEND_ACTION = "append_action";
    private static final String KEY_IS_AD_READY = "is_ad_ready";
    private static final String KEY_AD_START = "ad_start";
    private static final String KEY_AD_END = "ad_end";
    private static final String KEY_AD_URL = "ad_url";
    private static final String KEY_GUIDE_STATUS = "guide_status";
    private static final String KEY_BIZ_ID = "key_biz_id";
    private static final String KEY_PAGE_INDEX = "page_index";
    private static final String KEY_SCORE = "score";
    private static final String KEY_PEDO_FIRST_IN = "pedo_first_in";
    public static final String IS_FIRST_GET_PEDOMETER_DATA = "is_first_get_pedometer_data";
    public static final String KEY_SP_PAF_INIT_RESULT = "sp_paf_init_result";
    private static final String KEY_LAST_UPDATE_NOTIFY = "key_last_update_notify";
    private static final String KEY_LAST_INSTALL_NOTIFY = "key_last_install_notify";
    private static final String KEY_HEALTH_PLAN_SHOW_BUTTON = "health_plan_show_button";
    private static final String KEY_HEALTH_PLAN_HAS_NEW_PLAN = "health_plan_has_new_plan";
    private static final String KEY_APP_CURRENT_VERSION = "app_current_version";
    //是否是第一次同步健康计划
    private static final String KEY_HEALTH_PLAN_SYNC_TAG = "health_plan_sync_tag";
    private static final String KEY_NEW_ALARM_TIME = "new_alarm_time";
    private static final String KEY_HEALTH_CIRCLE_HOT_SUBJECT_HAS_NEW = "key_health_circle_hot_subject_has_new";
    private static final String KEY_HEALTH_CIRCLE_HOT_SUBJECT_ID = "key_health_circle_hot_subject_id";
    private static final String KEY_HEALTH_CIRCLE_HOT_TOPIC_HAS_NEW = "key_health_circle_hot_topic_has_new";
    private static final String KEY_HEALTH_CIRCLE_HOT_TOPIC_ID = "key_health_circle_hot_topic_id";
    private static final String KEY_HOT_NEWS_TARGET_ID = "key_hot_news_target_id";
    public static final String KEY_SP_STEP_DATA_LOAD = "sp_step_data_load";
    public static final String KEY_SP_STEP_DATA_TOTAL_DISTANCE_LAST = "sp_step_data_total_distance_last_key";
    public static final String KEY_KSP_CHECK_NAME = "sp_check_item_key";
    public static final String KEY_SP_SETTING_ITEM_KEY = "sp_setting_item_key";
    private static final String KEY_SPLASH_URL = "splash_pic";
    public static final String KEY_SP_SETTING_TARGET = "sp_setting_pedometer_target";
    private static final String KEY_IS_BIZ_USER = "key_is_biz_user";
    private static final String KEY_IS_CHECK_BIZ_USER_FIRST = "key_is_check_biz_user_first";
    private static final String KEY_IS_GET_HC_USER_HEALTH_PARA = "key_is_get_hc_user_health_para";
    private static final String KEY_H5_CACHE_STATE = "key_h5_cache_state";
    private static final String KEY_DYNAMIC_PATCH_TIMES = "key_dynamic_patch_times";
    private static final String KEY_DYNAMIC_PATCH_NAME_10001 = "key_dynamic_patch_name_10001";
    private static final String KEY_FIRST_LAND_PLAYER = "first_land_player";
    private static final String COACHING_TEAM_POSITION = "coachint_team_position";
    private static final String KEY_LAST_APP_VERSION = "key_last_app_version";
    private static final String KEY_FIRST_INIT_CONTACT = "key_first_init_contact";
    private static final String KEY_IS_FIRST_ENTER_PEDO = "key_is_first_enter_pedo";
    private static final String KEY_LIVE_SHOW_TREASURE_RECORD = "key_live_show_treasure_record";
    private static final String KEY_VIDEO_TREASURE_RECORD = "key_video_treasure_record";
    private static final String KEY_VIDEO_SHARE_TIPS = "key_video_share_tips";
    private static final String KEY_VIDEO_SHARE_TIPS_ANIM = "key_video_share_tips_anim";

    private static final String KEY_UPDATE_NET_TYPE = "KEY_UPDATE_NET_TYPE";
    private static final String KEY_MALE_INTEREST_PERIOD = "key_male_interest_period";
    private static final String KEY_SHORT_VIDEO_ENCODER_TYPE = "key_short_video_encoder_type";
    //home界面图标缓存
    private static final String KEY_HOME_ENTRANCE_ICON_VERSION = "key_home_entrance_icon_version";
    private static final String KEY_HOME_ENTRANCE_ICON_REQUEST_DAY = "home_entrance_icon_request_day";
    private static final String KEY_HOME_ENTRANCE_ICON_ARRAY_STRING = "home_entrance_icon_array_string";
    private static final String KEY_HOME_ENTRANCE_ICON_UPDATE_STATE = "home_entrance_icon_update_state";
    private static final String KEY_HEAD_LINE_FOOT_TIP_CHECK_DAY = "head_line_foot_tip_check_day";
    private static final String KEY_HAS_SHARED_MAP_TREASURE = "key_has_shared_map_treasure";

    private static final String KEY_NEW_USER_GIFT_CHECK_DAY = "new_user_gift_check_day";
    private static final String KEY_NEW_USER_GIFT_NULL_RESPONSE = "new_user_gift_null_response";

    private static final String KEY_LOCAL_H5_REV_CACHE_INIT = "key_local_h5_rev_cache_init";

    // 健康主页浮层关闭日期
    private static final String KEY_GET_MONEY_FLOAT_WIDGET_CLOSE_DAY = "get_money_float_widget_close_day";

    private static final String KEY_GET_ACTIVE_NETWORK_TYPE = "key_get_network_type";

    private static final String KEY_IS_GET_REGISTER_GIFT = "key_is_get_register_gift";

    public final static String KEY_SEARCH_HINT = "_hint";
    public final static String KEY_SEARCH_HINT_DATA = "_hint_keyword";
    public final static String KEY_SEARCH_DB = "_db";
    public final static String KEY_SEARCH_TAG = "_tag";


    /**
     * Default-file overloads: each forwards to the matching typed overload with TYPE_LOG_STATUS.
     * Only the boolean one is public; the rest are reachable only from this package.
     */
    static void save(Context context, String key, String value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void save(Context context, String key, boolean value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    static void save(Context context, String key, int value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    static void save(Context context, String key, long value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    static void save(Context context, String key, float value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }


    /**
     * Returns null when the key is missing, because the typed overload passes null as its default.
     */
    static String getString(Context context, String key) {
        return getString(TYPE_LOG_STATUS, context, key);
    }

    /**
     * Returns -1 for a missing key, not 0, so a never-written long such as the exit time or the
     * doctor id reads back as -1.
     */
    static long getLong(Context context, String key) {
        return getLong(TYPE_LOG_STATUS, context, key);
    }

    /**
     * Returns 0 for a missing key, which cannot be told apart from a stored 0 without calling
     * contains.
     */
    static int getInt(Context context, String key) {
        return getInt(TYPE_LOG_STATUS, context, key);
    }

    static int getInt(Context context, String key, int defaultValue) {
        return getInt(TYPE_LOG_STATUS, context, key, defaultValue);
    }

    /**
     * Returns true for a missing key, since the typed three-argument overload defaults to true.
     */
    static boolean getBoolean(Context context, String key) {
        return getBoolean(TYPE_LOG_STATUS, context, key);
    }

    /**
     * defaultValue applies only to a missing key; the typed overload's null-preferences branch
     * returns true whatever is passed.
     */
    static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean(TYPE_LOG_STATUS, context, key, defaultValue);
    }

    /**
     * Returns 0 for a missing key.
     */
    static float getFloat(Context context, String key) {
        return getFloat(TYPE_LOG_STATUS, context, key);
    }


    /**
     * Checks presence regardless of the stored value's type, so it is the only way here to tell a
     * stored 0, -1 or false from a key that was never written.
     */
    static boolean contains(Context context, String type, String key) {
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        return prefs.contains(key);
    }

    static boolean contains(Context context, String key) {
        return contains(context, TYPE_LOG_STATUS, key);
    }

    /**
     * Removes one key from the default file only. A null key still opens the file and commits an
     * empty edit; errors are printed and swallowed, so the caller gets no signal of failure.
     */
    public static void remove(Context context, String key) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(TYPE_LOG_STATUS, 0)
                    .edit();
            if (key != null) {
                editor.remove(key);
            }
            // commit writes synchronously and blocks the calling thread until the change is
            // persisted; its boolean result is ignored here.
            editor.commit();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * For strings a null value deletes the key instead of storing null, so a later getString
     * returns its missing-key result. A null key skips the whole write, including opening the
     * file.
     */
    public static void save(String type, Context context, String key, String value) {
        if (key != null) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences(type, 0).edit();
                if (value != null) {
                    editor.putString(key, value);
                } else {
                    editor.remove(key);
                }
                editor.commit();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Same null rules as the string overload: a null key does nothing and a null set removes the
     * entry. The whole set is written as one entry under key.
     */
    public static void save(String type, Context context, String key, Set<String> values) {
        if (key != null) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences(type, 0).edit();
                if (values != null) {
                    editor.putStringSet(key, values);
                } else {
                    editor.remove(key);
                }
                editor.commit();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Primitive writers differ from the string ones: a null key still opens the file and commits
     * an empty edit, and there is no null-value case. The boolean, long and float overloads below
     * share this shape.
     */
    public static void save(String type, Context context, String key, int value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, 0).edit();
            if (key != null) {
                editor.putInt(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Once a flag is written its getter default no longer matters; the various defaults below only
     * decide what a never-written flag reads as.
     */
    public static void save(String type, Context context, String key, boolean value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, 0).edit();
            if (key != null) {
                editor.putBoolean(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Used for epoch millis, play positions, ids and scores alike; long readers see -1 until the
     * first write.
     */
    public static void save(String type, Context context, String key, long value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, 0).edit();
            if (key != null) {
                editor.putLong(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Package-private, so float values are written only through this package.
     */
    static void save(String type, Context context, String key, float value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, 0).edit();
            if (key != null) {
                editor.putFloat(key, value);
            }
            editor.commit();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A missing key yields null, while the null-preferences branch yields an empty string, so
     * callers may see either value for absent data and should check both.
     */
    public static String getString(String type, Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, null);
    }

    /**
     * Returns null for a missing key as well as on the null-preferences branch.
     */
    public static Set<String> getStringSet(String type, Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return null;
        }
        return prefs.getStringSet(key, null);
    }

    /**
     * -1 marks a missing key, while the null-preferences branch returns 0. getScore depends on
     * this -1 and clamps it to 0.
     */
    public static long getLong(String type, Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return 0;
        }
        return prefs.getLong(key, -1);
    }

    /**
     * Both a missing key and the null-preferences branch give 0.
     */
    public static int getInt(String type, Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, 0);
    }

    /**
     * A missing key yields defaultValue, but the null-preferences branch ignores it and returns 0.
     * getMainTipsStep relies on the default to read 1 before any step is saved.
     */
    static int getInt(String type, Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Missing keys read as true. Flags that must start off use the overload with a default or
     * getBooleanDefault instead.
     */
    public static boolean getBoolean(String type, Context context, String key) {
        Boolean ret = true;
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return ret;
        }
        return prefs.getBoolean(key, ret);
    }

    /**
     * The local ret only serves the null-preferences branch, which returns true regardless of
     * defaultValue; a missing key returns defaultValue.
     */
    static boolean getBoolean(String type, Context context, String key, boolean defaultValue) {
        Boolean ret = true;
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return ret;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Same as the four-argument getBoolean except that the null-preferences branch returns false
     * rather than true. getNewUserGiftHasNullResponse uses it with a false default, so both paths
     * read false.
     */
    public static boolean getBoolean2(String type, Context context, String key,
            boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Returns 0 for a missing key and on the null-preferences branch.
     */
    static float getFloat(String type, Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return 0;
        }
        return prefs.getFloat(key, 0);
    }

    /**
     * Clears every key in the named file in one commit; other files are untouched, and errors are
     * printed and swallowed.
     */
    public static void clearPreference(String type, Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(type, 0).edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Wipes the default file, which holds most values here such as score, ad window, day markers
     * and user flags. Push tokens, tab bar icon data, main-tips state and the others-file values
     * survive because they live in other files.
     */
    public static void clearLogStatus(Context context) {
        clearPreference(TYPE_LOG_STATUS, context);
    }

    /**
     * Returns 0 when the register version key is missing.
     */
    private static int getRegisterVer(Context context) {
        return getInt(context, KEY_REGISTER_APP_VER);
    }

    public static void setGuideStatus(Context context, boolean status) {
        save(context, KEY_GUIDE_STATUS, status);
    }

    /**
     * Reads the flag directly with a false default, so the guide counts as unfinished until
     * setGuideStatus(context, true) runs.
     */
    public static boolean isGuideFinish(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TYPE_LOG_STATUS, 0);
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(KEY_GUIDE_STATUS, false);
    }

    /**
     * False until setAdReady runs; it then stays true until the key is removed or the default file
     * is cleared.
     */
    public static boolean isAdImageReady(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TYPE_LOG_STATUS, 0);
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(KEY_IS_AD_READY, false);
    }

    public static void setAdReady(Context context) {
        save(context, KEY_IS_AD_READY, true);
    }

    /**
     * A null URL removes the stored one, after which getAdUrl returns an empty string.
     */
    public static void setAdImageUrl(Context context, String url) {
        save(context, KEY_AD_URL, url);
    }

    /**
     * A missing start reads as the clock value taken at this call. The null-preferences branch
     * returns 0 instead.
     */
    public static long getAdStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TYPE_LOG_STATUS, 0);
        if (prefs == null) {
            return 0;
        }
        return prefs.getLong(KEY_AD_START, System.currentTimeMillis());
    }

    /**
     * A missing end reads as 0, which lies before any current time; the null-preferences branch
     * returns the current time instead.
     */
    public static long getAdEnd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TYPE_LOG_STATUS, 0);
        if (prefs == null) {
            return System.currentTimeMillis();
        }
        return prefs.getLong(KEY_AD_END, 0);
    }

    public static void setAdStart(Context context, long time) {
        save(context, KEY_AD_START, time);
    }

    public static void setAdEnd(Context context, long time) {
        save(context, KEY_AD_END, time);
    }

    /**
     * Valid only when now is strictly after start and no later than end. Example: start 1000 and
     * end 5000 give true at now 5000 and false at now 1000. With no start stored, getAdStart reads
     * the clock after current was taken, so start is at least current and the ad is invalid; with
     * no end stored, end is 0 and the ad is invalid too.
     */
    public static boolean isAdValid(Context context) {
        long current = System.currentTimeMillis();
        long start = getAdStart(context);
        long end = getAdEnd(context);
        if (current > start && current <= end) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty string for a missing URL; null only on the null-preferences branch.
     */
    public static String getAdUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TYPE_LOG_STATUS, 0);
        if (prefs == null) {
            return null;
        }
        return prefs.getString(KEY_AD_URL, "");
    }

    /**
     * Stored as a long in the default file; getBindedDoctorId returns -1 until this has run.
     */
    public static void setBindedDoctorId(Context context, long id) {
        save(context, KEY_MYDOCTOR_ID, id);
    }

    public static long getBindedDoctorId(Context context) {
        return getLong(context, KEY_MYDOCTOR_ID);
    }

    /**
     * Writes to the push token file; a null token removes the stored one per the string save
     * rules.
     */
    public static void setPushToken(Context context, String token) {
        save(TYPE_JPUSH_DEVICE_TOKEN, context, KEY_PUSH_TOKEN_ID, token);
    }

    /**
     * Returns null when no token has been stored.
     */
    public static String getPushToken(Context context) {
        return getString(TYPE_JPUSH_DEVICE_TOKEN, context, KEY_PUSH_TOKEN_ID);
    }

    /**
     * Shares the push token file with setPushToken but uses its own key, so the two tokens are
     * independent.
     */
    public static void setJPushPrivateToken(Context context, String token) {
        save(TYPE_JPUSH_DEVICE_TOKEN, context, KEY_JPUSH_PRIVATE_TOKEN_ID, token);
    }

    public static String getJPushPrivateToken(Context context) {
        return getString(TYPE_JPUSH_DEVICE_TOKEN, context, KEY_JPUSH_PRIVATE_TOKEN_ID);
    }

    /**
     * Writes the index and the current epoch millis as two separate commits, index first; a reader
     * between them sees the new index with the previous time.
     */
    public static void setPageIndex(Context context, int pageIndex) {
        save(context, KEY_PAGE_INDEX, pageIndex);
        save(context, KEY_INDEX_LOG_TIME, System.currentTimeMillis());
    }

    /**
     * Returns -1 until setPageIndex has run once.
     */
    public static long getPageIndexTime(Context context) {
        return getLong(context, KEY_INDEX_LOG_TIME);
    }

    public static int getPageIndex(Context context) {
        return getInt(context, KEY_PAGE_INDEX);
    }

    /**
     * Overwrites the stored score with the given value, without clamping.
     */
    public static void setScore(Context context, long pageIndex) {
        save(context, KEY_SCORE, pageIndex);
    }

    /**
     * Read, add, write: reads the clamped score and saves it plus score. Example: stored 10 with
     * score -15 saves -5, which getScore then reports as 0. A missing score starts from 0, not -1,
     * because getScore clamps before the addition.
     */
    public static void updateScore(Context context, long score) {
        long originScore = getScore(context);
        setScore(context, originScore + score);
    }

    /**
     * A null context short-circuits to 0. A missing key's -1 and any negative stored value are
     * clamped to 0.
     */
    public static long getScore(Context context) {
        if (context == null) {
            return 0;
        }
        long score = getLong(context, KEY_SCORE);
        if (score < 0) {
            score = 0;
        }
        return score;
    }

    /**
     * Today's Julian day comes from the current time and the zone's raw offset in seconds. The raw
     * offset excludes daylight saving, so during DST the day boundary falls an hour off local
     * midnight. Example: a raw offset of 28,800,000 ms becomes 28,800 seconds. Returns true when
     * today is after the stored check-in day, including when nothing is stored, since that reads
     * as 0.
     */
    public static boolean CheckDay(Context context) {
        int day = Time
                .getJulianDay(System.currentTimeMillis(),
                        TimeZone.getDefault().getRawOffset() / 1000);
        if (day > getInt(context, KEY_CHECKIN_DAY_INT)) {
            return true;
        }
        return false;
    }

    /**
     * 获取头页浮层是否展示.关闭以后当天不再弹出
     */
    public static int getHeadLineFootTipCheckDay(Context context) {
        // Returns the raw stored day from the default file, 0 when missing; comparing it with
        // today is left to the caller.
        return getInt(context, KEY_HEAD_LINE_FOOT_TIP_CHECK_DAY);
    }

    /**
     * 关闭以后的当天设置为当前日期
     */
    public static void setHeadLineFootTipCheckDay(Context context, int day) {
        save(context, KEY_HEAD_LINE_FOOT_TIP_CHECK_DAY, day);
    }

    /**
     * Stores today's Julian day computed exactly as CheckDay does, so CheckDay returns false for
     * the rest of that day and true again from the next.
     */
    public static void setCheckInDayInt(Context context) {
        save(context, KEY_CHECKIN_DAY_INT, Time.getJulianDay(System.currentTimeMillis(),
                TimeZone.getDefault().getRawOffset() / 1000));
    }


    /**
     * Reads from the others file; 0 when no request day has been saved.
     */
    public static int getTabBarIconRequestDay(Context mContext) {
        return RNSharedPreferenceUtil
                .getInt(RNSharedPreferenceUtil.TYPE_OTHERS, mContext,
                        KEY_HOME_ENTRANCE_ICON_REQUEST_DAY);
    }

    public static void setTabBarIconRequestDay(Context mContext, int day) {
        RNSharedPreferenceUtil
                .save(RNSharedPreferenceUtil.TYPE_OTHERS, mContext,
                        KEY_HOME_ENTRANCE_ICON_REQUEST_DAY, day);
    }

    /**
     * The key is the base key plus an underscore and the version, for example version 3 gives
     * home_entrance_icon_array_string_3. Each icon version keeps its own set, and sets for older
     * versions stay stored until removed or the file is cleared. Returns null when that version
     * has no set.
     */
    public static Set<String> getTabBarIconImgStringSet(Context mContext, int version) {
        return RNSharedPreferenceUtil
                .getStringSet(RNSharedPreferenceUtil.TYPE_OTHERS, mContext,
                        String.format("%s_%d", KEY_HOME_ENTRANCE_ICON_ARRAY_STRING, version));
    }

    /**
     * Builds the same per-version key as the getter; a null set removes the entry for that
     * version.
     */
    public static void setTabBarIconImgStringSet(Context mContext, Set<String> strings,
            int version) {
        RNSharedPreferenceUtil
                .save(RNSharedPreferenceUtil.TYPE_OTHERS, mContext,
                        String.format("%s_%d", KEY_HOME_ENTRANCE_ICON_ARRAY_STRING, version),
                        strings);
    }

    /**
     * Reads false until setTabBarIconUpdated stores a value.
     */
    public static boolean isTabBarIconUpdated(Context mContext) {
        return RNSharedPreferenceUtil
                .getBoolean(RNSharedPreferenceUtil.TYPE_OTHERS, mContext,
                        KEY_HOME_ENTRANCE_ICON_UPDATE_STATE, false);
    }

    public static void setTabBarIconUpdated(Context mContext, boolean isSuccess) {
        RNSharedPreferenceUtil
                .save(RNSharedPreferenceUtil.TYPE_OTHERS, mContext,
                        KEY_HOME_ENTRANCE_ICON_UPDATE_STATE, isSuccess);
    }

    /**
     * Saved in the others file; the getter reads 0 when no version has been stored.
     */
    public static void setTabBarIconDirVersion(Context mContext, int version) {
        RNSharedPreferenceUtil
                .save(RNSharedPreferenceUtil.TYPE_OTHERS, mContext, KEY_HOME_ENTRANCE_ICON_VERSION,
                        version);
    }

    public static int getTabBarIconDirVersion(Context mContext) {
        return RNSharedPreferenceUtil
                .getInt(RNSharedPreferenceUtil.TYPE_OTHERS, mContext,
                        KEY_HOME_ENTRANCE_ICON_VERSION, 0);
    }

    /**
     * Stored in the default file, not the others file, and reads 0 when never written.
     */
    public static int getMapTreasureSharedDay(Context mContext) {
        return getInt(mContext, KEY_HAS_SHARED_MAP_TREASURE);
    }

    public static void setMapTreasureSharedDay(Context mContext, int dayAt) {
        save(mContext, KEY_HAS_SHARED_MAP_TREASURE, dayAt);
    }

    /**
     * Kept in the others file, so clearing the default file does not reset it.
     */
    public static void setLocalH5RevCacheInit(Context mContext, boolean isInit) {
        save(TYPE_OTHERS, mContext, KEY_LOCAL_H5_REV_CACHE_INIT, isInit);
    }

    /**
     * Reads false until a value is saved.
     */
    public static boolean isLocalH5RevCacheInit(Context mContext) {
        return getBoolean(TYPE_OTHERS, mContext, KEY_LOCAL_H5_REV_CACHE_INIT, false);
    }

    /**
     * 新用户礼包弹层是否展示过
     */
    public static int getNewUserGiftCheckDay(Context context) {
        // 0 when the popup day has never been recorded.
        return getInt(context, KEY_NEW_USER_GIFT_CHECK_DAY);
    }

    /**
     * 新用户礼包弹层展示过 需要记录一下,只弹出一次
     */
    public static void setNewUserGiftCheckDay(Context context, int day) {
        save(context, KEY_NEW_USER_GIFT_CHECK_DAY, day);
    }

    /**
     * 新用户礼包是否有空的返回
     */
    public static boolean getNewUserGiftHasNullResponse(Context context) {
        // getBoolean2 with a false default: a missing key and the null-preferences branch both
        // read false.
        return getBoolean2(TYPE_LOG_STATUS, context, KEY_NEW_USER_GIFT_NULL_RESPONSE, false);
    }

    /**
     * 新用户礼包是否有空的返回
     */
    public static void setNewUserGiftHasNullResponse(Context context, boolean isHas) {
        save(context, KEY_NEW_USER_GIFT_NULL_RESPONSE, isHas);
    }

    /**
     * 首页"健康主页" 用于引导用户的关闭浮层 当天不弹出
     */
    public static int getHealthHomePageFloatWidgetCloseDay(Context context) {
        // Reads from the others file and returns 0 when never written.
        return getInt(RNSharedPreferenceUtil.TYPE_OTHERS, context,
                KEY_GET_MONEY_FLOAT_WIDGET_CLOSE_DAY);
    }

    /**
     * 首页"健康主页" 用于引导用户的关闭浮层 当天不弹出
     */
    public static void setHealthHomePageFloatWidgetCloseDay(Context context, int day) {
        save(RNSharedPreferenceUtil.TYPE_OTHERS, context, KEY_GET_MONEY_FLOAT_WIDGET_CLOSE_DAY,
                day);
    }

    /**
     * Same day comparison as CheckDay but against the key written by setCurrentActDay; true when
     * that key is missing or older than today.
     */
    public static boolean CheckCurrentActDay(Context context) {
        int day = Time
                .getJulianDay(System.currentTimeMillis(),
                        TimeZone.getDefault().getRawOffset() / 1000);
        if (day > getInt(context, KEY_CURRENTACT_DAY_INT)) {
            return true;
        }
        return false;
    }

    /**
     * Stores today's Julian day, which makes CheckCurrentActDay false until the next day.
     */
    public static void setCurrentActDay(Context context) {
        save(context, KEY_CURRENTACT_DAY_INT, Time.getJulianDay(System.currentTimeMillis(),
                TimeZone.getDefault().getRawOffset() / 1000));
    }

    public static void setBlackHouse(Context context, boolean isblack_house) {
        save(context, KEY_BLACK_HOUSE, isblack_house);
    }

    /**
     * Reads false until a value is saved.
     */
    public static boolean isBlackHouse(Context context) {
        return getBoolean(context, KEY_BLACK_HOUSE, false);
    }

    public static void setUnfinishTaskCount(Context context, int nCount) {
        save(context, KEY_UNFINISH_TASK_COUNT, nCount);
    }

    /**
     * Returns 0 when no count has been saved.
     */
    public static int getUnfinishTaskCount(Context context) {
        return getInt(context, KEY_UNFINISH_TASK_COUNT);
    }

    public static void setAcceptNewMsg(Context context, boolean isReivce) {
        save(context, KEY_ACCEPT_NEW_MSG, isReivce);
    }

    /**
     * Uses the two-argument getBoolean, so a never-set preference reads as true.
     */
    public static boolean getAcceptNewMsg(Context context) {
        return getBoolean(context, KEY_ACCEPT_NEW_MSG);
    }

    public static void setExitAppTime(Context context, long exitAppTime) {
        save(context, KEY_EXIT_APP_TIME, exitAppTime);
    }

    /**
     * Returns -1 until an exit time is saved.
     */
    public static long getExitAppTime(Context context) {
        return getLong(context, KEY_EXIT_APP_TIME);
    }

    public static void setFinishTaskTime(Context context, long finishTaskTime) {
        save(context, KEY_FINISH_TASK_TTIME, finishTaskTime);
    }

    /**
     * Returns -1 until a finish time is saved.
     */
    public static long getFinishTaskTime(Context context) {
        return getLong(context, KEY_FINISH_TASK_TTIME);
    }

    public static void setIsCardUser(Context context, boolean isCardUser) {
        save(context, KEY_IS_CARD_USER, isCardUser);
    }

    public static boolean isCardUser(Context context) {
        // Reads false until a value is saved.
        return getBoolean(context, KEY_IS_CARD_USER, false);
    }

    // 记录的校验日期不早于今天时, 视为当天已获取过健康任务列表
    public static boolean isGetHealthTaskList(Context context) {
        boolean bNewDay = false;
        // A stored 0, which also stands for never set, means not fetched. Otherwise true while
        // today's Julian day is at or before the stored one. Example: stored 2460000 and today
        // 2460000 give true; today 2460001 gives false.
        if (RNSharedPreferenceUtil.getInt(context, KEY_HEALTH_TASK_CHECK_DAY) != 0) {
            if (Time.getJulianDay(System.currentTimeMillis(),
                    TimeZone.getDefault().getRawOffset() / 1000) <= RNSharedPreferenceUtil
                    .getInt(context, KEY_HEALTH_TASK_CHECK_DAY)) {
                bNewDay = true;
            }
        }
        return bNewDay;
    }


    public static void setShowAddButton(Context context, boolean isShow) {
        save(context, KEY_HEALTH_PLAN_SHOW_BUTTON, isShow);
    }

    /**
     * getBooleanDefault makes a missing flag read false.
     */
    public static boolean getShowAddButton(Context context) {
        return getBooleanDefault(context, KEY_HEALTH_PLAN_SHOW_BUTTON);
    }

    public static void setHasNewPlan(Context context, boolean isShow) {
        save(context, KEY_HEALTH_PLAN_HAS_NEW_PLAN, isShow);
    }

    public static boolean getHasNewPlan(Context context) {
        // Reads false until setHasNewPlan saves a value.
        return getBooleanDefault(context, KEY_HEALTH_PLAN_HAS_NEW_PLAN);
    }

    public static boolean isNotFirstTimeSyncHealthPlan(Context context) {
        // Reads the same key that setFirstTimeSyncHealthPlan writes, and false when it was never
        // written.
        return getBooleanDefault(context, KEY_HEALTH_PLAN_SYNC_TAG);
    }

    public static void setFirstTimeSyncHealthPlan(Context context, boolean isFirst) {
        // Stores the argument as given under the key read by isNotFirstTimeSyncHealthPlan.
        save(context, KEY_HEALTH_PLAN_SYNC_TAG, isFirst);
    }

    public static void setAppCurrentVersion(Context context, int versionCode) {
        save(context, KEY_APP_CURRENT_VERSION, versionCode);
    }

    public static int getAppCurrentVersion(Context context) {
        // Returns 0 until a version code is saved.
        return getInt(context, KEY_APP_CURRENT_VERSION);
    }

    // 获取健康任务列表校验日期
    public static void setHealthTaskLisDay(Context context) {
        // Stores today's Julian day; isGetHealthTaskList then reports true for the rest of that
        // day.
        RNSharedPreferenceUtil.save(context, KEY_HEALTH_TASK_CHECK_DAY,
                Time.getJulianDay(System.currentTimeMillis(),
                        TimeZone.getDefault().getRawOffset() / 1000));
    }

    public static int getHealthTaskLisDay(Context context) {
        // Returns 0 when the check day was never stored.
        return getInt(context, KEY_HEALTH_TASK_CHECK_DAY);
    }

    //每次同步任务车新到的时间
    public static void setHealthTaskLisUpdateDay(Context context, long day) {
        // Stored as a long; the getter returns -1 until the first write.
        save(context, KEY_HEALTH_TASK_UPDATE_DAY, day);
    }

    public static long getHealthTaskLisUpdateDay(Context context) {
        return getLong(context, KEY_HEALTH_TASK_UPDATE_DAY);
    }

    public static void setGetRegisterGift(Context context) {
        save(context, KEY_IS_GET_REGISTER_GIFT, true);
    }

    public static boolean IsGetRegisterGift(Context context) {
        // Reads false until setGetRegisterGift runs; no method here writes false to it.
        return getBoolean(context, KEY_IS_GET_REGISTER_GIFT, false);
    }

    public static void setNewOrder(Context context, boolean isNew) {
        save(context, KEY_HAS_NEW_ORDER, isNew);
    }

    public static boolean hasNewOrder(Context context) {
        // Reads false until a value is saved.
        return getBoolean(context, KEY_HAS_NEW_ORDER, false);
    }

    public static void setCardNo(Context context, String cardNo) {
        // A null card number removes the stored one.
        save(context, KEY_CARD_NO, cardNo);
    }

    public static String getCardNo(Context context) {
        // Returns null when no card number is stored.
        return getString(context, KEY_CARD_NO);
    }

    public static void setAwardsIsNew(Context context, boolean isNew) {
        save(context, KEY_AWARDS_IS_NEW, isNew);
    }

    public static boolean isAwardsIsNew(Context context) {
        // Reads true until a value is saved.
        return getBoolean(context, KEY_AWARDS_IS_NEW, true);
    }

    public static void setAppendAction(Context context, String action) {
        // A null action removes the stored one, and getAppendAction then returns null.
        save(context, KEY_APPEND_ACTION, action);
    }

    public static String getAppendAction(Context context) {
        return getString(context, KEY_APPEND_ACTION);
    }

    public static void setPedoFirstIn(Context context, boolean isFirstIn) {
        save(context, KEY_PEDO_FIRST_IN, isFirstIn);
    }

    public static boolean isPedoFirstIn(Context context) {
        // Reads true until a value is saved.
        return getBoolean(context, KEY_PEDO_FIRST_IN, true);
    }

    public static void setStepNotificationOn(Context context, boolean switchOn) {
        save(context, STEP_NOTIFICATION_ON, switchOn);
    }

    public static boolean isStepNotifivationOn(Context context) {
        // Reads true until a value is saved.
        return getBoolean(context, STEP_NOTIFICATION_ON, true);
    }

    public static void setPlanSetted(Context context, boolean switchOn) {
        save(context, KEY_PLAN_SETTED, switchOn);
    }

    public static boolean isPlanSetted(Context context) {
        // Reads false until a value is saved.
        return getBoolean(context, KEY_PLAN_SETTED, false);
    }

    public static void setCircleEntered(Context context) {
        // Writes true only; nothing here sets it back to false apart from removing the key or
        // clearing the file.
        save(context, KEY_CIRCLE_PATICIPATED, true);
    }

    public static boolean isCircleEntered(Context context) {
        return getBoolean(context, KEY_CIRCLE_PATICIPATED, false);
    }

    public static void setKeyNewAlarmTime(Context context) {
        // Stores the current epoch millis; getNewAlarmTime returns -1 before the first call.
        save(context, KEY_NEW_ALARM_TIME, System.currentTimeMillis());
    }

    public static long getNewAlarmTime(Context context) {
        return getLong(context, KEY_NEW_ALARM_TIME);
    }

    public static void setHotSubjectHasNew(Context context, boolean hasNew) {
        save(context, KEY_HEALTH_CIRCLE_HOT_SUBJECT_HAS_NEW, hasNew);
    }

    public static boolean isHotSubjectHasNew(Context context) {
        // Reads true until a value is saved.
        return getBoolean(context, KEY_HEALTH_CIRCLE_HOT_SUBJECT_HAS_NEW, true);
    }

    public static void setHotSubjectFirstId(Context context, long id) {
        // Returns through getHotSubjectFirstId as -1 before the first write.
        save(context, KEY_HEALTH_CIRCLE_HOT_SUBJECT_ID, id);
    }

    public static long getHotSubjectFirstId(Context context) {
        return getLong(context, KEY_HEALTH_CIRCLE_HOT_SUBJECT_ID);
    }

    public static void setHotTopicHasNew(Context context, boolean hasNew) {
        save(context, KEY_HEALTH_CIRCLE_HOT_TOPIC_HAS_NEW, hasNew);
    }

    public static boolean isHotTopicHasNew(Context context) {
        // Reads true until a value is saved.
        return getBoolean(context, KEY_HEALTH_CIRCLE_HOT_TOPIC_HAS_NEW, true);
    }

    public static void setHotTopicFirstStr(Context context, String id) {
        // A null id removes the stored one.
        save(context, KEY_HEALTH_CIRCLE_HOT_TOPIC_ID, id);
    }

    public static String getHotTopicFirstStr(Context context) {
        return getString(context, KEY_HEALTH_CIRCLE_HOT_TOPIC_ID);
    }

    public static void setHotNewsTargetId(Context context, String targetId) {
        // A null target id removes the stored one.
        save(context, KEY_HOT_NEWS_TARGET_ID, targetId);
    }

    public static String getHotNewsTargetId(Context context) {
        return getString(context, KEY_HOT_NEWS_TARGET_ID);
    }

    /**
     * Equivalent to the package-private save(context, key, value) on the default file; a null
     * value removes the key.
     */
    public static void saveStringValue(Context context, String key, String value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    /**
     * Returns null when the key is missing.
     */
    public static String getStringValue(Context context, String key) {
        return getString(context, key);
    }

    public static void setSpCheckItemKey(Context context, int pos) {
        save(context, KEY_KSP_CHECK_NAME, pos);
    }

    /**
     * A stored 0 and a missing key both read as 0, so either returns defaultPos, and a saved
     * position of 0 is never returned. The preference is read twice. Example: stored 2 returns 2;
     * stored 0 with defaultPos 1 returns 1.
     */
    public static int getSpCheckItemKey(Context context, int defaultPos) {
        return RNSharedPreferenceUtil.getInt(context, KEY_KSP_CHECK_NAME) != 0 ? RNSharedPreferenceUtil
                .getInt(context, KEY_KSP_CHECK_NAME) : defaultPos;
    }

    public static void setKeySpStepDataTotalDistanceLast(Context context, float distance) {
        save(context, KEY_SP_STEP_DATA_TOTAL_DISTANCE_LAST, distance);
    }

    /**
     * Returns 0 when no distance has been saved.
     */
    public static float getKeySpStepDataTotalDistanceLast(Context context) {
        return getFloat(context, KEY_SP_STEP_DATA_TOTAL_DISTANCE_LAST);
    }

    public static void setKeySpSettingItemKey(Context context, boolean first) {
        save(context, KEY_SP_SETTING_ITEM_KEY, first);
    }

    public static boolean getKeySpSettingItemKey(Context context) {
        // Two-argument getBoolean, so a never-set value reads as true.
        return getBoolean(context, KEY_SP_SETTING_ITEM_KEY);
    }

    public static void setKeySpSettingTarget(Context context, int target) {
        save(context, KEY_SP_SETTING_TARGET, target);
    }

    /**
     * Same zero-as-unset rule as getSpCheckItemKey: a saved target of 0 is replaced by
     * defaultValue. Example: target 0 saved and defaultValue 8000 returns 8000.
     */
    public static int getKeySpSettingTarget(Context context, int defaultValue) {
        return RNSharedPreferenceUtil.getInt(context, KEY_SP_SETTING_TARGET) != 0 ?
                RNSharedPreferenceUtil.getInt(context, KEY_SP_SETTING_TARGET) : defaultValue;
    }

    public static void setKeyHasLoadStepData(Context context, boolean loadData) {
        save(context, IS_FIRST_GET_PEDOMETER_DATA, loadData);
    }

    public static boolean getKeyHasLoadStepData(Context context) {
        // Reads false until a value is saved.
        return getBoolean(context, IS_FIRST_GET_PEDOMETER_DATA, false);
    }

    public static void setPAFInitResult(Context context, boolean hasInited) {
        save(context, KEY_SP_PAF_INIT_RESULT, hasInited);
    }

    public static boolean getPAFInitResult(Context context) {
        // getBooleanDefault makes a missing value read false.
        return getBooleanDefault(context, KEY_SP_PAF_INIT_RESULT);
    }

    /**
     * Boolean reads whose missing-key default is false, in contrast to getBoolean's true.
     */
    static boolean getBooleanDefault(Context context, String key) {
        return getBooleanDefault(TYPE_LOG_STATUS, context, key);
    }

    static boolean getBooleanDefault(String type, Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, false);
    }

    /**
     * Unlike the four-argument getBoolean, the null-preferences branch here returns defaultValue
     * too.
     */
    static boolean getBooleanDefault(String type, Context context, String key,
            boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(type, 0);
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public static long getConfigLastRequestTime(Context mContext) {
        // Returns -1 until a request time is saved.
        return RNSharedPreferenceUtil.getLong(mContext, KEY_CONFIG_LAST_REQUEST_TIME);
    }

    public static void setConfigLastRequestTime(Context mContext, long time) {
        RNSharedPreferenceUtil.save(mContext, KEY_CONFIG_LAST_REQUEST_TIME, time);
    }

    public static void setSplashUrl(Context mContext, String url) {
        // A null URL removes the stored one.
        RNSharedPreferenceUtil.save(mContext, KEY_SPLASH_URL, url);
    }

    public static String getSplashUrl(Context mContext) {
        return RNSharedPreferenceUtil.getString(mContext, KEY_SPLASH_URL);
    }

    public static void setIsBizUser(Context mContext, boolean isBizUser) {
        RNSharedPreferenceUtil.save(mContext, KEY_IS_BIZ_USER, isBizUser);
    }

    public static boolean isBizUser(Context mContext) {
        // Reads false until a value is saved.
        return RNSharedPreferenceUtil.getBoolean(mContext, KEY_IS_BIZ_USER, false);
    }

    public static void setBizId(Context mContext, String bizId) {
        // A null id removes the stored one, and getBizId then returns null.
        RNSharedPreferenceUtil.save(mContext, KEY_BIZ_ID, bizId);
    }

    public static String getBizId(Context mContext) {
        return RNSharedPreferenceUtil.getString(mContext, KEY_BIZ_ID);
    }


    public static void setCheckUizFirst(Context mContext, boolean checkUizFirst) {
        RNSharedPreferenceUtil.save(mContext, KEY_IS_CHECK_BIZ_USER_FIRST, checkUizFirst);
    }

    public static boolean isCheckUizFirst(Context mContext) {
        // Reads true until a value is saved.
        return RNSharedPreferenceUtil.getBoolean(mContext, KEY_IS_CHECK_BIZ_USER_FIRST, true);
    }
    public static void setGetHCUserHealthPara(Context mContext, boolean hasGetUserHealthPara) {
        RNSharedPreferenceUtil.save(mContext, KEY_IS_GET_HC_USER_HEALTH_PARA, hasGetUserHealthPara);
    }

    public static boolean isGetHCUserHealthPara(Context mContext) {
        // Reads false until a value is saved.
        return RNSharedPreferenceUtil.getBoolean(mContext, KEY_IS_GET_HC_USER_HEALTH_PARA, false);
    }

    public static boolean isH5CacheLatest(Context mContext, String key, Long version) {
        // Reads the long stored under the caller's key in the default file; a never-stored key
        // reads -1, so any other version counts as stale.
        long cachedVersion = RNSharedPreferenceUtil.getLong(mContext, key);
        // version is unboxed for this comparison, so it must not be null.
        return version == cachedVersion;
    }

    public static void updateH5CacheVersion(Context mContext, String key, Long version) {
        // longValue is called on version before saving, so it must not be null.
        RNSharedPreferenceUtil.save(mContext, key, version.longValue());
    }

    public static void setH5CacheState(Context mContext, boolean oneofrn) {
        RNSharedPreferenceUtil.save(mContext, KEY_H5_CACHE_STATE, oneofrn);
    }

    public static boolean getH5CacheState(Context mContext) {
        // Reads true until a value is saved.
        return RNSharedPreferenceUtil.getBoolean(mContext, KEY_H5_CACHE_STATE, true);
    }

    public static void updateDynamicPatchTimes(Context mContext, String patchTimes) {
        // A null value removes the stored patch times.
        RNSharedPreferenceUtil.save(mContext, KEY_DYNAMIC_PATCH_TIMES, patchTimes);
    }

    public static String getDynamicPatchTimes(Context mContext) {
        return RNSharedPreferenceUtil.getString(mContext, KEY_DYNAMIC_PATCH_TIMES);
    }

    public static void updateDynamicPatchName(Context mContext, String patchName) {
        // A null name removes the stored patch name.
        RNSharedPreferenceUtil.save(mContext, KEY_DYNAMIC_PATCH_NAME_10001, patchName);
    }

    public static String getDynamicPatchName(Context mContext) {
        return RNSharedPreferenceUtil.getString(mContext, KEY_DYNAMIC_PATCH_NAME_10001);
    }

    public static void setPlayCurrentPosition(Context mContext, long position) {
        RNSharedPreferenceUtil.save(mContext, KEY_EXIT_PLAY_CURRENT_POSITION, position);
    }

    public static long getPlayCurrentPosition(Context mContext) {
        // Returns -1 until a position is saved.
        return RNSharedPreferenceUtil.getLong(mContext, KEY_EXIT_PLAY_CURRENT_POSITION);
    }

    // 当前时间大于上次的时间判断为新的一天
    public static boolean CheckGetGiftDay(Context context) {
        int day = Time
                .getJulianDay(System.currentTimeMillis(),
                        TimeZone.getDefault().getRawOffset() / 1000);
        // A missing key reads 0, so the check passes until the first setGetGiftDayInt.
        if (day > getInt(context, KEY_GET_GIFT_DAY_INT)) {
            return true;
        }
        return false;
    }

    // 记录获取时间
    public static void setGetGiftDayInt(Context context) {
        // Stores today's Julian day, so CheckGetGiftDay returns false for the rest of that day.
        save(context, KEY_GET_GIFT_DAY_INT, Time.getJulianDay(System.currentTimeMillis(),
                TimeZone.getDefault().getRawOffset() / 1000));
    }

    public static boolean CheckPaymentCardsDay(Context context) {
        int day = Time
                .getJulianDay(System.currentTimeMillis(),
                        TimeZone.getDefault().getRawOffset() / 1000);
        // Uses != rather than >, so it is also true when the stored day is later than today, for
        // example after the clock was set back, and true when nothing is stored.
        if (day != getInt(context, KEY_GET_PAYMENT_CARDS_DAY_INT)) {
            return true;
        }
        return false;
    }

    public static void setPaymentCardsDayInt(Context context) {
        // Stores today's Julian day, so CheckPaymentCardsDay returns false until the day changes.
        save(context, KEY_GET_PAYMENT_CARDS_DAY_INT, Time.getJulianDay(System.currentTimeMillis(),
                TimeZone.getDefault().getRawOffset() / 1000));
    }

    public static boolean hasSetNoRequestPaymentCards(Context mContext) {
        // Reads false until a value is saved.
        return RNSharedPreferenceUtil.getBooleanDefault(RNSharedPreferenceUtil.TYPE_LOG_STATUS,
                mContext, KEY_NO_REQUEST_PAYMENT_CARDS, false);
    }

    public static void setNoRequestPaymentCards(Context mContext, boolean hadShow) {
        RNSharedPreferenceUtil.save(mContext, KEY_NO_REQUEST_PAYMENT_CARDS, hadShow);
    }

    public static void setFirstLandPlayerTag(Context mContext, boolean hadShow) {
        RNSharedPreferenceUtil.save(mContext, KEY_FIRST_LAND_PLAYER, hadShow);
    }

    public static boolean getFirstLandPlayerTag(Context mContext) {
        // Reads false until a value is saved.
        return RNSharedPreferenceUtil.getBooleanDefault(mContext, KEY_FIRST_LAND_PLAYER);
    }

    public static void saveCoachingTeamPosition(final Context mContext, int position) {
        RNSharedPreferenceUtil.save(mContext, COACHING_TEAM_POSITION, position);
    }

    public static int getCoachingTeamPosition(Context mContext) {
        // Returns 0 when no position has been saved.
        return RNSharedPreferenceUtil.getInt(mContext, COACHING_TEAM_POSITION);
    }

    public static void saveLastAppVersion(Context mContext, int version) {
        RNSharedPreferenceUtil.save(mContext, KEY_LAST_APP_VERSION, version);
    }

    public static int getLastAppVersion(Context mContext) {
        // Returns 0 when no version has been saved.
        return RNSharedPreferenceUtil.getInt(mContext, KEY_LAST_APP_VERSION);
    }

    public static boolean isInitContactFirst(Context mContext) {
        // Reads true until setInitContactFirst saves a value.
        return RNSharedPreferenceUtil.getBooleanDefault(RNSharedPreferenceUtil.TYPE_LOG_STATUS,
                mContext, KEY_FIRST_INIT_CONTACT, true);
    }

    public static void setInitContactFirst(Context mContext, boolean isFirst) {
        RNSharedPreferenceUtil.save(mContext, KEY_FIRST_INIT_CONTACT, isFirst);
    }

    public static void setIsFirstEnterPedo(Context mContext, boolean isFirst) {
        RNSharedPreferenceUtil.save(mContext, KEY_IS_FIRST_ENTER_PEDO, isFirst);
    }

    public static boolean isFirstEnterPedo(Context mContext) {
        // Reads true until a value is saved.
        return RNSharedPreferenceUtil.getBoolean(mContext, KEY_IS_FIRST_ENTER_PEDO, true);
    }

    public static void setLiveShowTreasureRecord(Context mContext, String day) {
        // Stored as a string; a null day removes it.
        RNSharedPreferenceUtil.save(mContext, KEY_LIVE_SHOW_TREASURE_RECORD, day);
    }

    public static String getLiveShowTreasureRecord(Context mContext) {
        return RNSharedPreferenceUtil.getString(mContext, KEY_LIVE_SHOW_TREASURE_RECORD);
    }

    public static void setVideoTreasureRecord(Context mContext, String request) {
        // Stored as a string; a null value removes it.
        RNSharedPreferenceUtil.save(mContext, KEY_VIDEO_TREASURE_RECORD, request);
    }

    public static String getVideoTreasureRecord(Context mContext) {
        return RNSharedPreferenceUtil.getString(mContext, KEY_VIDEO_TREASURE_RECORD);
    }

    public static void setVideoShareTips(Context mContext, String record) {
        // Stored as a string; a null record removes it.
        RNSharedPreferenceUtil.save(mContext, KEY_VIDEO_SHARE_TIPS, record);
    }

    public static String getVideoShareTips(Context mContext) {
        return RNSharedPreferenceUtil.getString(mContext, KEY_VIDEO_SHARE_TIPS);
    }

    public static void setVideoShareTipsAnim(Context mContext, String tipAnimShowDay) {
        // Stored as a string; a null day removes it.
        RNSharedPreferenceUtil.save(mContext, KEY_VIDEO_SHARE_TIPS_ANIM, tipAnimShowDay);
    }

    public static String getVideoShareTipsAnim(Context mContext) {
        return RNSharedPreferenceUtil.getString(mContext, KEY_VIDEO_SHARE_TIPS_ANIM);
    }

    public static void showMainTipsDone(Context mContext) {
        // Writes false into the default-settings file; shouldShowMainTips keeps reading true until
        // this runs.
        RNSharedPreferenceUtil.save(RNSharedPreferenceUtil.TYPE_DEFAULT, mContext, KEY_SHOULD_SHOW_MAIN_TIPS, false);
    }

    public static void setMainTipsStep(Context mContext, int step) {
        RNSharedPreferenceUtil.save(RNSharedPreferenceUtil.TYPE_DEFAULT, mContext, KEY_MAIN_TIPS_STEP, step);
    }

    public static int getMainTipsStep(Context mContext) {
        // A missing step reads as 1, not 0.
        return RNSharedPreferenceUtil.getInt(RNSharedPreferenceUtil.TYPE_DEFAULT, mContext, KEY_MAIN_TIPS_STEP, 1);
    }

    public static void setServerMainHomeType(Context mContext, String type) {
        // Names TYPE_LOG_STATUS explicitly, the same file the short overloads use; a null type
        // removes the entry.
        RNSharedPreferenceUtil.save(TYPE_LOG_STATUS, mContext, KEY_SERVER_MAIN_HOME_TYPE, type);
    }

    public static String getServerMainHomeType(Context mContext) {
        return RNSharedPreferenceUtil.getString(TYPE_LOG_STATUS, mContext, KEY_SERVER_MAIN_HOME_TYPE);
    }

    public static void setMyLastMainHomeType(Context mContext, int type) {
        // This and the tab setter below write to the default-settings file; their getters read
        // from it with a default of 0.
        RNSharedPreferenceUtil.save(TYPE_DEFAULT, mContext, KEY_LAST_MAIN_HOME_TYPE, type);
    }

    public static void setMyLastMainHomeTab(Context mContext, int tab) {
        RNSharedPreferenceUtil.save(TYPE_DEFAULT, mContext, KEY_LAST_MAIN_HOME_TAB, tab);
    }

    public static void setUserBitmap(Context mContext, String localPath) {
        // Stored in the default file; a null path removes it.
        RNSharedPreferenceUtil.save(mContext, KEY_USER_BITMAP, localPath);
    }

    public static boolean shouldShowMainTips(Context mContext) {
        // Reads true until showMainTipsDone runs.
        return RNSharedPreferenceUtil.getBoolean(RNSharedPreferenceUtil.TYPE_DEFAULT, mContext, KEY_SHOULD_SHOW_MAIN_TIPS, true);
    }

    public static int getMyLastMainHomeType(Context mContext) {
        return RNSharedPreferenceUtil.getInt(RNSharedPreferenceUtil.TYPE_DEFAULT, mContext, KEY_LAST_MAIN_HOME_TYPE, 0);
    }

    public static int getMyLastMainHomeTab(Context mContext) {
        return RNSharedPreferenceUtil.getInt(RNSharedPreferenceUtil.TYPE_DEFAULT, mContext, KEY_LAST_MAIN_HOME_TAB, 0);
    }

    public static void setLasttimeOpenMsgBox(Context mContext, long time) {
        // Stored as a long in the log-status file; its getter returns -1 before the first write.
        RNSharedPreferenceUtil.save(TYPE_LOG_STATUS, mContext, KEY_LAST_TIME_OPEN_MSG_BOX, time);
    }

    public static void setLasttimeMsgIncoming(Context mContext, long time) {
        RNSharedPreferenceUtil.save(TYPE_LOG_STATUS, mContext, KEY_LAST_TIME_MSG_INCOMING, time);
    }

    public static void setLasttimeMsgCount(Context mContext, int msgCount) {
        // Stored as an int; its getter returns 0 before the first write.
        RNSharedPreferenceUtil.save(TYPE_LOG_STATUS, mContext, KEY_LAST_TIME_MSG_COUNT, msgCount);
    }


    public static long getLasttimeOpenMsgBox(Context mContext) {
        return RNSharedPreferenceUtil.getLong(TYPE_LOG_STATUS, mContext, KEY_LAST_TIME_OPEN_MSG_BOX);
    }

    public static long getLasttimeMsgIncoming(Context mContext) {
        return RNSharedPreferenceUtil.getLong(TYPE_LOG_STATUS, mContext, KEY_LAST_TIME_MSG_INCOMING);
    }

    public static int getLasttimeMsgCount(Context mContext) {
        return RNSharedPreferenceUtil.getInt(TYPE_LOG_STATUS, mContext, KEY_LAST_TIME_MSG_COUNT);
    }


    public static int getActiveNetworkType(Context context) {
        // Reads from the others file; -1 when no type has been saved.
        return RNSharedPreferenceUtil.getInt(TYPE_OTHERS, context, KEY_GET_ACTIVE_NETWORK_TYPE, -1);
    }

    public static void setActiveNetworkType(Context context, int type) {
        RNSharedPreferenceUtil.save(TYPE_OTHERS, context, KEY_GET_ACTIVE_NETWORK_TYPE, type);
    }

    public static String getUserBitmap(Context context) {
        // Returns null when no path is stored.
        return RNSharedPreferenceUtil.getString(context, KEY_USER_BITMAP);
    }


    public static void updateMedicalTabDefaultFragment(Context context, int pos) {
        RNSharedPreferenceUtil.save(context, KEY_DEFAULT_FRAGMENT, pos);
    }

    public static int getMedicalTabDefaultFragment(Context context) {
        // Returns 0 when no position has been saved.
        return RNSharedPreferenceUtil.getInt(context, KEY_DEFAULT_FRAGMENT, 0);
    }

    // 判断是否弹通知栏,通知栏的点击时间
    public static void setLastUpdateTime(Context mContext, long lastUpdateTime) {
        save(RNSharedPreferenceUtil.TYPE_OTHERS, mContext, KEY_LAST_UPDATE_NOTIFY, lastUpdateTime);
    }

    public static long getLastUpdateTime(Context mContext) {
        // Reads from the others file and returns -1 until a time is saved.
        return RNSharedPreferenceUtil
                .getLong(RNSharedPreferenceUtil.TYPE_OTHERS, mContext, KEY_LAST_UPDATE_NOTIFY);
    }

    public static void setLastInstallTime(Context context, long lastInstallTime) {
        save(RNSharedPreferenceUtil.TYPE_OTHERS, context, KEY_LAST_INSTALL_NOTIFY, lastInstallTime);
    }

    public static long getLastInstallTime(Context context) {
        // Reads from the others file and returns -1 until a time is saved.
        return RNSharedPreferenceUtil
                .getLong(RNSharedPreferenceUtil.TYPE_OTHERS, context, KEY_LAST_INSTALL_NOTIFY);
    }

    //通知栏提示的时候下载apk的网络类型
    public static void setUpdateNetType(Context mContext, int netType) {
        save(RNSharedPreferenceUtil.TYPE_OTHERS, mContext, KEY_UPDATE_NET_TYPE, netType);
    }

    public static int getUpdateNetType(Context mContext) {
        // Reads from the others file; 0 when no network type has been saved.
        return RNSharedPreferenceUtil
                .getInt(RNSharedPreferenceUtil.TYPE_OTHERS, mContext, KEY_UPDATE_NET_TYPE, 0);
    }

    //判断是否在男性兴趣期
    public static void setMaleInterestPeriod(Context mContext, boolean isMaleInterestPeriod) {
        save(RNSharedPreferenceUtil.TYPE_LOG_STATUS, mContext, KEY_MALE_INTEREST_PERIOD,
                isMaleInterestPeriod);
    }

    public static boolean getMaleInterestPeriod(Context mContext) {
        // Reads true both when unset and on the null-preferences branch, since that overload
        // returns true there.
        return getBoolean(RNSharedPreferenceUtil.TYPE_LOG_STATUS, mContext,
                KEY_MALE_INTEREST_PERIOD, true);//默认true
    }

    public static void setShortVideoEncoderType(Context context, int softEncoder) {
        // Stored as an int in the default file.
        save(context, KEY_SHORT_VIDEO_ENCODER_TYPE, softEncoder);
    }

    public static int getShortVideoEncoderType(Context context) {
        // Returns 0 when no encoder type has been saved.
        return getInt(context, KEY_SHORT_VIDEO_ENCODER_TYPE, 0);
    }
}
