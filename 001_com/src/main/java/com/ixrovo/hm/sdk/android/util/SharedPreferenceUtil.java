/*
 * Persists app settings and session values in Android SharedPreferences, mostly in the
 * "log_status" file, with a few values kept in the separate "others" and push-token files. Typed
 * save overloads open the named file, write through an editor and commit, catching and printing
 * any exception. Typed getters read with fixed defaults that callers treat as "unset": -1 for
 * long, 0 for int, null for String, and true or false for boolean depending on the overload. Named
 * accessors pair a key constant with one of these primitives; some also copy values into
 * NetworkSession and EventTracker, or compare a stored Julian day number with today's to detect a
 * new local day.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.Time;

import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.DirConstants;
import com.ixrovo.usercenter.sdk.android.doctor.network.NetworkSession;

import java.util.TimeZone;

/**
 * Has only static members; every method takes the Context used to open the preference file by name
 * on each call, so nothing is cached between calls.
 */
public class SharedPreferenceUtil {

    /**
     * Name of the default preference file; every overload without a file-name argument, remove and
     * clearLogStatus use it, so clearLogStatus wipes all keys written through those shorthands at
     * once.
     */
    public static final String TYPE_LOG_STATUS = "log_status";
    /**
     * Separate file used only for the mobile phone number here, so clearing log_status leaves the
     * number in place.
     */
    public static final String TYPE_OTHERS = "others";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    /**
     * Holds epoch milliseconds, compared with System.currentTimeMillis in isValidDeviceToken.
     */
    private static final String KEY_DEVICE_TOKEN_EXPIRE_TIME = "device_token_expire_time";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_USER_TOKEN_EXPIRE_TIME = "user_token_expire_time";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_MOBILE_PHONE = "mobile_phone";
    /**
     * Stored as a long; a missing value reads back as -1, which isLogin treats as logged out.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_GUIDE_STATUS = "guide_status";
    private static final String KEY_IS_AD_READY = "is_ad_ready";
    private static final String KEY_AD_START = "ad_start";
    private static final String KEY_AD_END = "ad_end";
    private static final String KEY_AD_URL = "ad_url";
    public static final String KEY_MYDOCTOR_ID = "My_Adviser_Id";
    private static final String KEY_PUSH_TOKEN_ID = "push_token_id";

    /**
     * Separate file that holds only the push token written by setPushToken.
     */
    public static final String TYPE_JPUSH_DEVICE_TOKEN = "jpush_device_token";

    // 退出应用的时间
    public static final String KEY_EXIT_APP_TIME = "exit_app_time";

    // 保存积分值
    private static final String KEY_SCORE = "score";

    // 检测是否跨天
    private static final String KEY_CHECKIN_DAY_INT = "check_day_int";
    private static final String KEY_BLACK_HOUSE = "black_house";

    // 检测当前活动是否跨天
    private static final String KEY_CURRENTACT_DAY_INT = "currentact_day_int";
    // 是否接收新消息
    public static final String KEY_ACCEPT_NEW_MSG = "accept_new_msg";

    // 代办任务的数量
    private static final String KEY_UNFINISH_TASK_COUNT = "unfinish_task_count";

    // 完成任务的时间
    public static final String KEY_FINISH_TASK_TTIME = "finish_task_time";

    // 判断用户是否是专案用户
    public static final String KEY_IS_CARD_USER = "is_card_user";

    // 检查任务列表是否需要更新
    private static final String KEY_HEALTH_TASK_CHECK_DAY = "health_task_check_day";
    private static final String KEY_HEALTH_TASK_UPDATE_DAY = "health_task_update_day";


    private static final String KEY_HEALTH_PLAN_HAS_NEW_PLAN = "health_plan_has_new_plan";

    private static final String KEY_HEALTH_PLAN_SHOW_BUTTON = "health_plan_show_button";

    //是否已经同步过健康计划
    private static final String KEY_HEALTH_PLAN_SYNC_TAG = "health_plan_sync_tag";

    // 当前app的版本号
    private static final String KEY_APP_CURRENT_VERSION = "app_current_version";

    // guide tip 日记界面index
    private static final String KEY_PAGE_INDEX = "page_index";
    // guide tip 日记界面index logtime
    private static final String KEY_INDEX_LOG_TIME = "index_log_time";

    // 注册返利活动信息
    private static final String KEY_GET_GIFT_DAY_INT = "key_get_gift_day_int";

    // 有新订单的key
    private static final String KEY_HAS_NEW_ORDER = "key_has_new_order";

    // 卡号
    private static final String KEY_CARD_NO = "key_card_no";

    // 是否有新的奖励
    private static final String KEY_AWARDS_IS_NEW = "awards_is_new";

    // 第一次进入计步器页面
    public static final String IS_FIRST_GET_PEDOMETER_DATA = "is_first_get_pedometer_data";
    private static final String KEY_FIRST_LAND_PLAYER = "first_land_player";
    public static final String KEY_SEARCH_TAG = "_tag";
    public static final String KEY_SEARCH_DB = "_db";
    public static final String KEY_SEARCH_HINT = "_hint";

    private static final String KEY_IS_REGISTER_APNS_TOKEN = "is_registed_apns_token";


    // 是否推送步数提醒
    public static final String STEP_NOTIFICATION_ON = "step_notification_on";
    // 计划设置是否已经更新
    public static final String KEY_PLAN_SETTED = "KEY_PLAY_SETTED";

    // 是否已经参加了圈子
    public static final String KEY_CIRCLE_PATICIPATED = "CIRCLE_PATICIPATED";

    //精品内容用到的 key 热话标签是否有最新更新
    private static final String KEY_HEALTH_CIRCLE_HOT_SUBJECT_HAS_NEW = "key_health_circle_hot_subject_has_new";
    //热话的最新id
    private static final String KEY_HEALTH_CIRCLE_HOT_SUBJECT_ID = "key_health_circle_hot_subject_id";
    // 热门话题是否有新的更新
    private static final String KEY_HEALTH_CIRCLE_HOT_TOPIC_HAS_NEW = "key_health_circle_hot_topic_has_new";
    //热门话题的最新one id
    private static final String KEY_HEALTH_CIRCLE_HOT_TOPIC_ID = "key_health_circle_hot_topic_id";


    //热门资讯的 target id
    private static final String KEY_HOT_NEWS_TARGET_ID = "key_hot_news_target_id";


    // 跳转到设置页面之前的值
    public static final String KEY_SP_SETTING_ITEM_KEY = "sp_setting_item_key";

    // 步数页面设置页面：目标
    public static final String KEY_SP_SETTING_TARGET = "sp_setting_pedometer_target";

    // 步数页面 是否记载轨迹 设置
    public static final String KEY_KSP_CHECK_NAME = "sp_check_item_key";

    // 上一次计步数据的值，
    public static final String KEY_SP_STEP_DATA_TOTAL_DISTANCE_LAST = "sp_step_data_total_distance_last_key";

    public static final String KEY_SP_STEP_DATA_LOAD = "sp_step_data_load";

    private static final String KEY_NEW_ALARM_TIME = "new_alarm_time";

    public static final String KEY_EXIT_PLAY_CURRENT_POSITION = "paly_current_position";

    private static final String KEY_BIZ_ID = "key_biz_id";

    private static final String KEY_IS_BIZ_USER = "key_is_biz_user";

    private static final String KEY_IS_CHECK_BIZ_USER_FIRST = "key_is_check_biz_user_first";

    private static final String KEY_IS_GET_HC_USER_HEALTH_PARA = "key_is_get_hc_user_health_para";

    // 解绑医生时存储医生ID
    public static final String KEY_RESTORE_PRESCRIBEID = "key_restore_prescribeID";

    // Splash 闪屏页Url地址
    private static final String KEY_SPLASH_URL = "splash_pic";


    // H5缓存后的状态,成功返回true;失败返回false
    // SPH5代表Single Page网站里的H5
    private static final String KEY_H5_CACHE_STATE = "key_h5_cache_state";

    //动态请求次数信息 key
    private static final String KEY_DYNAMIC_PATCH_TIMES = "key_dynamic_patch_times";
    //动态修复包名
    private static final String KEY_DYNAMIC_PATCH_NAME_10001 = "key_dynamic_patch_name_10001";

    /**
     * Shorthands that forward to the typed save with TYPE_LOG_STATUS; the String, int, long and
     * float forms are package-private, so outside the package only the boolean shorthand and the
     * String, int and boolean forms taking a file name are reachable.
     */
    static void save(Context context, String key, String string) {
        save(TYPE_LOG_STATUS, context, key, string);
    }

    public static void save(Context context, String key, boolean bValue) {
        save(TYPE_LOG_STATUS, context, key, bValue);
    }

    static void save(Context context, String key, int nValue) {
        save(TYPE_LOG_STATUS, context, key, nValue);
    }

    static void save(Context context, String key, long lValue) {
        save(TYPE_LOG_STATUS, context, key, lValue);
    }

    static void save(Context context, String key, float fValue) {
        save(TYPE_LOG_STATUS, context, key, fValue);
    }

    /*
     * 存储String类型的值 context = 此activity key = 应该获得值时需要的键值 string = 要保存的值
     */
    public static void save(String type, Context context, String key, String str) {
        // A null key returns before any file is opened; a null value removes the key instead of
        // storing null, so a later getString sees it as missing and returns null.
        try {
            if (key == null) {
                return;
            }
            SharedPreferences preferences = context.getSharedPreferences(type,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor settings = preferences.edit();
            if (str != null) {
                settings.putString(key, str);
            } else {
                settings.remove(key);
            }
            // commit writes synchronously and its boolean result is ignored; any exception, such
            // as one from a null context, is printed and dropped, so callers never learn that a
            // write failed.
            settings.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 存储int类型的值 context = 此activity key = 应该获得值时需要的键值 string = 要保存的值
     */
    public static void save(String type, Context context, String key, int nValue) {
        // Unlike the String overload, a null key does not return early: the editor is still opened
        // and an empty commit runs. The boolean, long and float overloads follow the same pattern.
        try {
            SharedPreferences preferences = context.getSharedPreferences(type,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor settings = preferences.edit();
            if (key != null) {
                settings.putInt(key, nValue);
            }
            settings.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 存储boolean类型的值 context = 此activity key = 应该获得值时需要的键值 string = 要保存的值
     */
    public static void save(String type, Context context, String key, boolean bValue) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(type,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor settings = preferences.edit();
            if (key != null) {
                settings.putBoolean(key, bValue);
            }
            settings.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 存储long类型的值 context = 此activity key = 应该获得值时需要的键值 string = 要保存的值
     */
    static void save(String type, Context context, String key, long lValue) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(type,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor settings = preferences.edit();
            // Token expiry times, uid and timestamps go through here; since getLong reads a
            // missing key as -1, storing -1 cannot be told apart from never storing.
            if (key != null) {
                settings.putLong(key, lValue);
            }
            settings.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 存储float类型的值 context = 此activity key = 应该获得值时需要的键值 string = 要保存的值
     */
    static void save(String type, Context context, String key, float fValue) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(type,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor settings = preferences.edit();
            if (key != null) {
                settings.putFloat(key, fValue);
            }
            settings.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取String类型的key值 context = 此activity string = 应该获得值时需要的键值
     */
    static String getString(Context context, String string) {
        return getString(TYPE_LOG_STATUS, context, string);
    }

    /**
     * Returns null when the key is absent; the empty string is returned only when
     * getSharedPreferences yields null. There is no try block here, so a null context throws to
     * the caller.
     */
    public static String getString(String type, Context context, String string) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        return preferences != null ? preferences.getString(string, null) : "";
    }

    /*
     * 获取Long类型的key值 context = 此activity string = 应该获得值时需要的键值
     */
    static long getLong(Context context, String string) {
        return getLong(TYPE_LOG_STATUS, context, string);
    }

    static long getLong(String type, Context context, String string) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        // Missing keys read as -1, which isLogin, the token validity checks and the long accessors
        // below treat as unset; the 0 branch applies only to a null preferences object. A key
        // stored with another type throws ClassCastException, which is not caught.
        return preferences != null ? preferences.getLong(string, -1) : 0;
    }

    /*
     * 获取int类型的key值 context = 此activity string = 应该获得值时需要的键值
     */
    static int getInt(Context context, String string) {
        return getInt(TYPE_LOG_STATUS, context, string);
    }

    public static int getInt(String type, Context context, String string) {
        SharedPreferences preferences = context.getSharedPreferences(type,
                Context.MODE_PRIVATE);
        // Missing ints read as 0, which the Julian-day checks, isGetHealthTaskList,
        // getSpCheckItemKey and getKeySpSettingTarget all treat as never set.
        return preferences != null ? preferences.getInt(string, 0) : 0;
    }

    static int getInt(String type, Context context, String string, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(type,
                Context.MODE_PRIVATE);
        // The caller's default covers only a missing key; a null preferences object still yields
        // 0.
        return preferences != null ? preferences.getInt(string, defaultValue) : 0;
    }

    /*
     * 获取boolean 类型的key值 context = 此activity string = 应该获得值时需要的键值
     */
    static boolean getBoolean(Context context, String string) {
        return getBoolean(TYPE_LOG_STATUS, context, string);
    }

    static boolean getBoolean(Context context, String string, boolean defaultValue) {
        return getBoolean(TYPE_LOG_STATUS, context, string, defaultValue);
    }

    /**
     * Missing keys read as true here, so accessors built on this overload, such as getAcceptNewMsg
     * and getKeySpSettingItemKey, report true until a value is saved; getBooleanDefault is the
     * counterpart that defaults to false.
     */
    public static boolean getBoolean(String type, Context context, String string) {
        Boolean result = true;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (preferences != null) {
            result = preferences.getBoolean(string, true);
        }
        return result;
    }

    /**
     * result starts as true and is replaced by the stored value or the caller's default whenever
     * preferences is non-null; most named boolean accessors use this form to choose their own
     * default.
     */
    static boolean getBoolean(String type, Context context, String string, boolean defaultValue) {
        Boolean result = true;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (preferences != null) {
            result = preferences.getBoolean(string, defaultValue);
        }
        return result;
    }

    static float getFloat(Context context, String string) {
        return getFloat(TYPE_LOG_STATUS, context, string);
    }

    static float getFloat(String type, Context context, String string) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        // Missing floats read as 0.0f.
        return preferences != null ? preferences.getFloat(string, (float) 0.0) : 0;
    }

    /**
     * Reports whether the key exists at all, which tells an unset value apart from a stored -1 or
     * 0 that the getters cannot distinguish.
     */
    static boolean contains(Context context, String preferName, String name) {
        SharedPreferences preferences = context.getSharedPreferences(preferName,
                Context.MODE_PRIVATE);
        return preferences.contains(name);
    }

    static boolean contains(Context context, String name) {
        return contains(context, TYPE_LOG_STATUS, name);
    }

    /**
     * Removes one key from log_status only; keys in the others or push-token files are not
     * touched.
     */
    public static void remove(Context context, String key) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    SharedPreferenceUtil.TYPE_LOG_STATUS, Context.MODE_PRIVATE);
            SharedPreferences.Editor settings = preferences.edit();
            if (key != null) {
                settings.remove(key);
            }
            settings.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clear drops every key in the named file in a single commit.
     */
    public static void clearPreference(String type, Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(type,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor settings = preferences.edit();
            settings.clear();
            settings.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearLogStatus(Context context) {
        clearPreference(TYPE_LOG_STATUS, context);
    }

    /**
     * Each half is skipped independently: an empty or null token keeps the old token and an expiry
     * of -1 keeps the old expiry, so a caller can refresh one without the other.
     */
    public static void setDeviceTokenAndExpiredTime(Context context, String deviceToken,
                                                    long expiredTime) {
        if (!TextUtils.isEmpty(deviceToken)) {
            save(context, KEY_DEVICE_TOKEN, deviceToken);
        }
        if (expiredTime != -1) {
            save(context, KEY_DEVICE_TOKEN_EXPIRE_TIME, expiredTime);
        }
    }

    public static String getDeviceToken(Context context) {
        return getString(context, KEY_DEVICE_TOKEN);
    }

    /**
     * Compares the stored epoch milliseconds with now; when nothing was saved getLong returns -1,
     * which is below any current time, so the token counts as invalid. Example: an expiry 1000 ms
     * ahead of now returns true until that moment passes.
     */
    public static boolean isValidDeviceToken(Context context) {
        long expiredTime = getLong(context, KEY_DEVICE_TOKEN_EXPIRE_TIME);
        return expiredTime > System.currentTimeMillis();
    }

    public static void setRegisterApnsToken(Context context) {
        save(context, KEY_IS_REGISTER_APNS_TOKEN, true);
    }

    public static void setRegisterApnsToken(Context context, boolean bValue) {
        save(context, KEY_IS_REGISTER_APNS_TOKEN, bValue);
    }

    public static boolean isRegisterApnsToken(Context context) {
        // Defaults to false, so a fresh install or a cleared log_status reads as not registered.
        return getBoolean(context, KEY_IS_REGISTER_APNS_TOKEN, false);
    }

    public static void setUserTokenAndExpireTime(Context context, String userToken,
                                                 long expiredTime) {
        if (!TextUtils.isEmpty(userToken)) {
            save(context, KEY_USER_TOKEN, userToken);
            // The in-memory NetworkSession token is updated along with the stored copy, and only
            // when the token is non-empty, so both hold the same value after this call.
            NetworkSession.getInstance().userToken = userToken;
        }
        if (expiredTime != -1) {
            save(context, KEY_USER_TOKEN_EXPIRE_TIME, expiredTime);
        }
    }

    public static String getUserToken(Context context) {
        return getString(context, KEY_USER_TOKEN);
    }

    /**
     * Same expiry rule as isValidDeviceToken, applied to the user-token expiry key.
     */
    public static boolean isValidUserToken(Context context) {
        long expiredTime = getLong(context, KEY_USER_TOKEN_EXPIRE_TIME);
        return expiredTime > System.currentTimeMillis();
    }

    public static void setDeviceId(Context context, String deviceId) {
        // Empty or null ids are ignored, so a previously saved id survives.
        if (!TextUtils.isEmpty(deviceId)) {
            save(context, KEY_DEVICE_ID, deviceId);
        }
    }

    public static String getDeviceId(Context context) {
        return getString(context, KEY_DEVICE_ID);
    }

    public static void setMobilePhone(Context context, String mobilePhone) {
        // Empty or null numbers are ignored, so a previously saved number survives.
        if (!TextUtils.isEmpty(mobilePhone)) {
            save(TYPE_OTHERS, context, KEY_MOBILE_PHONE, mobilePhone);
        }
    }

    public static String getMobilePhone(Context context) {
        return getString(TYPE_OTHERS, context, KEY_MOBILE_PHONE);
    }

    public static void setUid(Context context, long uid) {
        // -1 is the logged-out sentinel, so it is never written; any other id, including 0 or
        // other negatives, is stored and copied as a decimal string into NetworkSession.userId and
        // EventTracker.setUserId.
        if (uid != -1) {
            save(context, KEY_UID, uid);
            NetworkSession.getInstance().userId = "" + uid;
            EventTracker.setUserId(String.valueOf(uid));
        }
    }

    public static long getUid(Context context) {
        return getLong(context, KEY_UID);
    }

    /**
     * Negative ids never match, which also keeps a caller passing -1 from matching the -1 read for
     * a missing uid. Example: with 42 stored, uid 42 returns true and uid -1 returns false before
     * anything is read.
     */
    public static boolean isSelf(Context context, long uid) {
        if (uid < 0) {
            return false;
        }
        return (uid == getUid(context));
    }

    /**
     * Only the uid key is removed; tokens and other log_status values stay until clearLogStatus
     * runs. Afterwards isLogin returns false because getUid reads -1.
     */
    public static void logout(Context context) {
        remove(context, KEY_UID);
    }

    /**
     * Any stored uid other than -1 counts as logged in.
     */
    public static boolean isLogin(Context context) {
        return (getUid(context) != -1);
    }

    /**
     * Prefixes DirConstants.DIR_PFX only when LocalUtils reports the SD card mounted; otherwise
     * the bare file name is returned.
     */
    public static String getCertificatePath(Context context) {
        return LocalUtils.isSDCardMounted() ? DirConstants.DIR_PFX + getCertificateName(context) : getCertificateName(context);
    }

    /**
     * The name is Tools.GetDomainName applied to ContextHelper.getEnvUrl() plus ".pfx", so it
     * follows the environment URL.
     */
    public static String getCertificateName(Context context) {
        return Tools.GetDomainName(ContextHelper.getEnvUrl()) + ".pfx";
    }

    /**
     * Same directory rule as getCertificatePath, using the ".dtk" name.
     */
    public static String getDtkPath(Context context) {
        return LocalUtils.isSDCardMounted() ? DirConstants.DIR_PFX + getDtkName(context) : getDtkName(context);
    }

    public static String getDtkName(Context context) {
        return Tools.GetDomainName(ContextHelper.getEnvUrl()) + ".dtk";
    }

    public static void setGuideStatus(Context context, boolean isGuideFinished) {
        save(context, KEY_GUIDE_STATUS, isGuideFinished);
    }

    /**
     * Reads the guide key directly with a false default, the same result getBooleanDefault would
     * give.
     */
    public static boolean isGuideFinish(Context context) {
        boolean rc = false;
        SharedPreferences prefs = context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);
        if (prefs != null) {
            rc = prefs.getBoolean(KEY_GUIDE_STATUS, false);
        }
        return rc;
    }

    /**
     * Reads with a false default, so the flag is off until setAdReady stores true.
     */
    public static boolean isAdImageReady(Context context) {
        boolean rc = false;
        SharedPreferences prefs = context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);
        if (prefs != null) {
            rc = prefs.getBoolean(KEY_IS_AD_READY, false);
        }
        return rc;
    }

    public static void setAdReady(Context context) {
        save(context, KEY_IS_AD_READY, true);
    }

    public static void setAdImageUrl(Context context, String url) {
        save(context, KEY_AD_URL, url);
    }

    public static long getAdStart(Context context) {

        long rc = 0;
        SharedPreferences prefs = context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);
        if (prefs == null) {
            return rc;
        }
        // A missing start time defaults to the current time, read after isAdValid captured its own
        // now, so start is at least now and an unset window counts as not yet started.
        return prefs.getLong(KEY_AD_START, System.currentTimeMillis());
    }

    public static long getAdEnd(Context context) {

        long rc = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);
        if (prefs == null) {
            return rc;
        }

        // A missing end time defaults to 0, which is before any current time; the
        // currentTimeMillis fallback applies only when preferences is null.
        return prefs.getLong(KEY_AD_END, 0);
    }

    public static void setAdStart(Context context, long adStart) {
        save(context, KEY_AD_START, adStart);
    }

    public static void setAdEnd(Context context, long adEnd) {
        save(context, KEY_AD_END, adEnd);
    }

    /**
     * Valid when start < now <= end. Example: with start 100 and end 200, now 100 gives false, 150
     * and 200 give true, 201 gives false. With nothing stored the result is false, through the
     * start default.
     */
    public static boolean isAdValid(Context context) {
        boolean ret;
        long now = System.currentTimeMillis();
        long start = getAdStart(context);
        long end = getAdEnd(context);

        if ((now <= start) || (now > end)) {
            ret = false;
        } else {
            ret = true;
        }

        return ret;
    }

    public static String getAdUrl(Context context) {
        String url = null;
        SharedPreferences prefs = context.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE);
        if (prefs == null) {
            return url;
        }
        // Returns the empty string rather than null when no URL is stored, unlike getString; null
        // comes back only if preferences is null.
        url = prefs.getString(KEY_AD_URL, "");
        return url;
    }

    public static void setBindedDoctorId(Context context, long doctorId) {
        // Stored as a long, so an unbound doctor reads back as -1.
        save(context, KEY_MYDOCTOR_ID, doctorId);
    }

    public static long getBindedDoctorId(Context context) {
        return getLong(context, KEY_MYDOCTOR_ID);
    }

    public static void setPushToken(Context context, String pushToken) {
        // Passing null removes the token, following the String save rule.
        save(TYPE_JPUSH_DEVICE_TOKEN, context, KEY_PUSH_TOKEN_ID, pushToken);
    }

    public static String getPushToken(Context context) {
        return getString(TYPE_JPUSH_DEVICE_TOKEN, context, KEY_PUSH_TOKEN_ID);
    }

    public static void  setPageIndex(Context context, int index){
        // The index and the current time are saved together so getPageIndexTime reports when the
        // index was last written.
        save(context, KEY_PAGE_INDEX, index);
        save(context, KEY_INDEX_LOG_TIME, System.currentTimeMillis());
    }

    public static long getPageIndexTime(Context context){
        return getLong(context, KEY_INDEX_LOG_TIME);
    }

    public static int getPageIndex(Context context){
        return getInt(context, KEY_PAGE_INDEX);
    }

    public static void setScore(Context context, long score) {
        save(context, KEY_SCORE, score);
    }

    public static void updateScore(Context context, long score) {
        // Adds to the current value and stores the sum. Example: stored 10 plus 5 stores 15; with
        // nothing stored, getScore returns 0 and 5 is stored.
        long old = getScore(context);
        setScore(context, old + score);
    }

    public static long getScore(Context context) {
        long score = 0;
        if (context != null) {
            score = getLong(context, KEY_SCORE);
            // A missing score (-1) or any negative stored value is clamped to 0; a null context
            // yields 0 without touching preferences.
            if (score < 0)
                score = 0;
        }
        return score;
    }

    public static boolean CheckDay(Context context) {
        // Computes today's Julian day, converting the zone's raw offset from milliseconds to
        // seconds (28800000 ms becomes 28800 s), and returns true when it exceeds the day saved by
        // setCheckInDayInt. A missing value reads 0, so the first check is true; after
        // setCheckInDayInt it stays false until the local date changes. The raw offset leaves out
        // daylight saving.
        return Time.getJulianDay(System.currentTimeMillis(), TimeZone
                .getDefault().getRawOffset() / 1000) > getInt(context, KEY_CHECKIN_DAY_INT);
    }

    public static void setCheckInDayInt(Context context) {
        // Saves today's Julian day as an int; calling it after the daily action makes CheckDay
        // return false for the rest of that day.
        save(context, KEY_CHECKIN_DAY_INT, Time.getJulianDay(System.currentTimeMillis(),
                TimeZone.getDefault().getRawOffset() / 1000));
    }

    public static boolean CheckCurrentActDay(Context context) {
        // Same day comparison as CheckDay on its own key, so the two daily flags reset
        // independently.
        return Time.getJulianDay(System.currentTimeMillis(), TimeZone
                .getDefault().getRawOffset() / 1000) > getInt(context, KEY_CURRENTACT_DAY_INT);
    }

    public static void setCurrentActDay(Context context) {
        save(context, KEY_CURRENTACT_DAY_INT, Time.getJulianDay(System.currentTimeMillis(),
                TimeZone.getDefault().getRawOffset() / 1000));
    }

    public static void setBlackHouse(Context context, boolean blackHouse) {
        save(context, KEY_BLACK_HOUSE, blackHouse);
    }

    public static boolean isBlackHouse(Context context) {
        // Defaults to false.
        return getBoolean(context, KEY_BLACK_HOUSE, false);
    }

    public static void setUnfinishTaskCount(Context context, int count) {
        save(context, KEY_UNFINISH_TASK_COUNT, count);
    }

    public static int getUnfinishTaskCount(Context context) {
        // Returns 0 when no count was saved.
        return getInt(context, KEY_UNFINISH_TASK_COUNT);
    }

    public static void setAcceptNewMsg(Context context, boolean acceptNewMsg) {
        save(context, KEY_ACCEPT_NEW_MSG, acceptNewMsg);
    }

    public static boolean getAcceptNewMsg(Context context) {
        // Uses the true-by-default getBoolean, so new messages are accepted until the flag is
        // saved as false.
        return getBoolean(context, KEY_ACCEPT_NEW_MSG);
    }

    public static void setExitAppTime(Context context, long exitAppTime) {
        save(context, KEY_EXIT_APP_TIME, exitAppTime);
    }

    public static long getExitAppTime(Context context) {
        // Returns -1 when no exit time was saved.
        return getLong(context,KEY_EXIT_APP_TIME);
    }


    public static void setFinishTaskTime(Context context, long exitAppTime) {
        save(context, KEY_FINISH_TASK_TTIME, exitAppTime);
    }

    public static long getFinishTaskTime(Context context) {
        return getLong(context,KEY_FINISH_TASK_TTIME);
    }

    public static void setIsCardUser(Context context, boolean isCardUser) {
        save(context,KEY_IS_CARD_USER, isCardUser);
    }

    public static boolean isCardUser(Context context) {
       // Defaults to false.
       return getBoolean(context,KEY_IS_CARD_USER, false);
    }

    public static boolean isGetHealthTaskList(Context context) {
        // Returns true only when setHealthTaskLisDay saved a day and today is not later than it,
        // i.e. the list was fetched today; a never-saved day (0) gives false.
        boolean isGet = false;
        int get_day = getInt(context, KEY_HEALTH_TASK_CHECK_DAY);
        if (get_day != 0) {
            int now_day = Time.getJulianDay(System.currentTimeMillis(),
                    TimeZone.getDefault().getRawOffset() / 1000);
            if (now_day <= get_day) {
                isGet = true;
            }
        }
        return isGet;
    }
    public static void setShowAddButton(Context context, boolean result) {
        save(context,KEY_HEALTH_PLAN_SHOW_BUTTON, result);
    }

    public static boolean getShowAddButton(Context context) {
        // Uses getBooleanDefault, so an unsaved flag reads false.
        return getBooleanDefault(context, KEY_HEALTH_PLAN_SHOW_BUTTON);
    }


    public static void setHasNewPlan(Context context, boolean result) {
        save(context,KEY_HEALTH_PLAN_HAS_NEW_PLAN, result);
    }

    public static boolean getHasNewPlan(Context context) {
        return getBooleanDefault(context, KEY_HEALTH_PLAN_HAS_NEW_PLAN);
    }

    public static boolean isNotFirstTimeSyncHealthPlan(Context context) {
        // True only after setFirstTimeSyncHealthPlan(true) ran; the false default means no first
        // sync has been recorded.
        return getBooleanDefault(context, KEY_HEALTH_PLAN_SYNC_TAG);
    }

    public static void setFirstTimeSyncHealthPlan(Context context, boolean result) {
        save(context,KEY_HEALTH_PLAN_SYNC_TAG, result);
    }

    public static void setAppCurrentVersion(Context context, int version) {
        save(context,KEY_APP_CURRENT_VERSION, version);
    }

    public static int getAppCurrentVersion(Context context) {
        // Returns 0 when no version was saved.
        return getInt(context,KEY_APP_CURRENT_VERSION);
    }


    public static void setHealthTaskLisDay(Context context) {
        // Writes today's Julian day, which isGetHealthTaskList compares against.
        save(context, KEY_HEALTH_TASK_CHECK_DAY, Time.getJulianDay(System.currentTimeMillis(),
                TimeZone.getDefault().getRawOffset() / 1000));
    }

    public static int getHealthTaskLisDay(Context context) {
        return getInt(context, KEY_HEALTH_TASK_CHECK_DAY);
    }

    public static void setHealthTaskLisUpdateDay(Context context, long date) {
        // Stores whatever long the caller passes; it reads back -1 when never set.
        save(context,KEY_HEALTH_TASK_UPDATE_DAY, date);
    }

    public static long getHealthTaskLisUpdateDay(Context context) {
        return getLong(context, KEY_HEALTH_TASK_UPDATE_DAY);
    }

    public static void setGetRegisterGift(Context context) {
        // Only true is written here, so the flag resets only when the key is removed or log_status
        // is cleared.
        save(context,KEY_IS_GET_REGISTER_GIFT, true);
    }

    public static boolean IsGetRegisterGift(Context context) {
        // false until setGetRegisterGift runs.
        return getBoolean(context,KEY_IS_GET_REGISTER_GIFT, false);
    }

    /**
     * Declared after its first use above; Java allows that because it is a compile-time constant
     * string inlined at each use.
     */
    private static final String KEY_IS_GET_REGISTER_GIFT = "key_is_get_register_gift";

    public static void setNewOrder(Context context, boolean newOroder) {
        save(context,KEY_HAS_NEW_ORDER, newOroder);
    }

    public static boolean hasNewOrder(Context context) {
        // Defaults to false.
        return getBoolean(context,KEY_HAS_NEW_ORDER, false);
    }

    public static void setCardNo(Context context, String cardNo) {
        save(context,KEY_CARD_NO, cardNo);
    }

    public static String getCardNo(Context context) {
        return getString(context,KEY_CARD_NO);
    }

    public static void setAwardsIsNew(Context context, boolean isNewAwards) {
        save(context,KEY_AWARDS_IS_NEW, isNewAwards);
    }

    public static boolean isAwardsIsNew(Context context) {
        // Defaults to true, so awards are reported as new until setAwardsIsNew(false) is saved.
        return getBoolean(context,KEY_AWARDS_IS_NEW, true);
    }

    // 控制 jpush 推送过来的时间，是否是打开app的时候自动打开的还是，用户去手动打开的
    private static final String KEY_APPEND_ACTION = "append_action";

    public static void setAppendAction(Context context, String appendAction) {
        // Passing null removes the stored action.
        save(context, KEY_APPEND_ACTION, appendAction);
    }

    public static String getAppendAction(Context context){
        return getString(context, KEY_APPEND_ACTION);
    }


    // 把健康派，记录为第一次进入，取缓存的步数作为基数数据
    private static final String KEY_PEDO_FIRST_IN = "pedo_first_in";

    public static void setPedoFirstIn(Context context, boolean pedoFirstIn) {
        save(context, KEY_PEDO_FIRST_IN, pedoFirstIn);
    }

    public static boolean isPedoFirstIn(Context context) {
        // Defaults to true, so the first read after install or after clearing log_status reports a
        // first entry.
        return getBoolean(context, KEY_PEDO_FIRST_IN, true);
    }

    public static void setStepNotificationOn(Context context, boolean isOn) {
        save(context, STEP_NOTIFICATION_ON, isOn);
    }

    public static boolean isStepNotifivationOn(Context context){
        // Reads as on until explicitly turned off.
        return getBoolean(context, STEP_NOTIFICATION_ON, true);
    }

    // 是否设置了小计划
    public static void setPlanSetted(Context context, boolean bValue) {
        save(context, KEY_PLAN_SETTED, bValue);
    }

    public static boolean isPlanSetted(Context context) {
        // Defaults to false.
        return getBoolean(context, KEY_PLAN_SETTED, false);
    }

    //是否已经参加了微圈
    public static void setCircleEntered(Context context) {
        save(context, KEY_CIRCLE_PATICIPATED, true);
    }

    public static boolean isCircleEntered(Context context) {
        // Defaults to false; only true is ever written by setCircleEntered.
        return getBoolean(context, KEY_CIRCLE_PATICIPATED, false);
    }


    public static void setKeyNewAlarmTime(Context context) {
        // Records the current time in epoch milliseconds; getNewAlarmTime returns -1 until this
        // runs.
        save(context, KEY_NEW_ALARM_TIME, System.currentTimeMillis());
    }

    public static long getNewAlarmTime(Context context) {
        return getLong(context, KEY_NEW_ALARM_TIME);
    }

    /****************************** 精品内容用到的 ***********************************************/
    public static void setHotSubjectHasNew(Context context, boolean hasNew) {
        save(context, KEY_HEALTH_CIRCLE_HOT_SUBJECT_HAS_NEW, hasNew);
    }

    public static boolean isHotSubjectHasNew(Context context) {
        // Both the hot-subject and hot-topic flags default to true, so each reports new content
        // until saved as false.
        return getBoolean(context, KEY_HEALTH_CIRCLE_HOT_SUBJECT_HAS_NEW, true);
    }

    public static void setHotSubjectFirstId(Context context, long firstId) {
        save(context, KEY_HEALTH_CIRCLE_HOT_SUBJECT_ID, firstId);
    }

    public static long getHotSubjectFirstId(Context context) {
        // Returns -1 when no first id was saved.
        return getLong(context, KEY_HEALTH_CIRCLE_HOT_SUBJECT_ID);
    }


    public static void setHotTopicHasNew(Context context, boolean hasNew) {
        save(context, KEY_HEALTH_CIRCLE_HOT_TOPIC_HAS_NEW, hasNew);
    }

    public static boolean isHotTopicHasNew(Context context) {
        return getBoolean(context, KEY_HEALTH_CIRCLE_HOT_TOPIC_HAS_NEW, true);
    }

    public static void setHotTopicFirstStr(Context context, String firstTopicId) {
        save(context, KEY_HEALTH_CIRCLE_HOT_TOPIC_ID, firstTopicId);
    }

    public static String getHotTopicFirstStr(Context context) {
        // Returns null when no topic id was saved.
        return getString(context, KEY_HEALTH_CIRCLE_HOT_TOPIC_ID);
    }

    // 热门咨询 目标 id
    public static void setHotNewsTargetId(Context context, String targetId) {
        save(context, KEY_HOT_NEWS_TARGET_ID, targetId);
    }

    public static String getHotNewsTargetId(Context context) {
        return getString(context, KEY_HOT_NEWS_TARGET_ID);
    }


    public static void saveStringValue(Context context, String key, String value) {

        // Generic String access to log_status under any caller-supplied key; a null value removes
        // the key.
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static String getStringValue(Context context, String key) {

        return getString(context, key);
    }


    // 步数页面保存设置页面需要的值
    public static void setSpCheckItemKey(Context context, int value) {
        save(context, KEY_KSP_CHECK_NAME, value);
    }

    public static int getSpCheckItemKey(Context context, int id) {
        // Zero counts as unset, so the caller's id is returned instead, and a stored 0 cannot be
        // told apart from none. Example: stored 3 returns 3; never stored returns id. The
        // preference is read a second time for the return value.
        int value = getInt(context, KEY_KSP_CHECK_NAME);
        return (value != 0) ? getInt(context, KEY_KSP_CHECK_NAME) : id;
    }

    public static void setKeySpStepDataTotalDistanceLast(Context context, float value) {
        save(context, KEY_SP_STEP_DATA_TOTAL_DISTANCE_LAST, value);
    }

    public static float getKeySpStepDataTotalDistanceLast(Context context) {
        // Returns 0.0f when no distance was saved.
        return getFloat(context, KEY_SP_STEP_DATA_TOTAL_DISTANCE_LAST);
    }

    public static void setKeySpSettingItemKey(Context context, boolean value) {
        save(context, KEY_SP_SETTING_ITEM_KEY, value);
    }

    public static boolean getKeySpSettingItemKey(Context context) {
        // Uses the true-by-default getBoolean.
        return getBoolean(context, KEY_SP_SETTING_ITEM_KEY);
    }

    //设置页面的目标。
    public static void setKeySpSettingTarget(Context context, int value) {
        save(context, KEY_SP_SETTING_TARGET, value);
    }

    public static int getKeySpSettingTarget(Context context, int value) {
        // Same zero-as-unset rule as getSpCheckItemKey: a stored 8000 returns 8000; otherwise the
        // caller's value is returned.
        int setTarget = getInt(context, KEY_SP_SETTING_TARGET);
        return (setTarget != 0) ? getInt(context, KEY_SP_SETTING_TARGET) : value;
    }

    public static void setKeyHasLoadStepData(Context context, boolean load) {
        save(context, IS_FIRST_GET_PEDOMETER_DATA, load);
    }

    public static boolean getKeyHasLoadStepData(Context context) {
        // Defaults to false.
        return getBoolean(context, IS_FIRST_GET_PEDOMETER_DATA, false);
    }

    public static final String KEY_SP_PAF_INIT_RESULT = "sp_paf_init_result";

    public static void setPAFInitResult(Context context, boolean results) {
        save(context, KEY_SP_PAF_INIT_RESULT, results);
    }

    public static boolean getPAFInitResult(Context context) {
        // An unsaved result reads as false.
        return getBooleanDefault(context, KEY_SP_PAF_INIT_RESULT);
    }

    static boolean getBooleanDefault(Context context, String key) {
        return getBooleanDefault(TYPE_LOG_STATUS, context, key);
    }

    /**
     * Counterpart of getBoolean with a fixed false default; rc stays false if preferences is null.
     */
    static boolean getBooleanDefault(String type, Context context, String key) {

        boolean rc = false;
        SharedPreferences prefs = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        if (prefs != null) {
            rc = prefs.getBoolean(key, false);
        }
        return rc;
    }

    // 上一次请求的时间错
    public static final String KEY_CONFIG_LAST_REQUEST_TIME = "config_last_query_time";

    public static long getConfigLastRequestTime(Context context) {
        // Returns -1 when no request time was saved.
        return getLong(context, KEY_CONFIG_LAST_REQUEST_TIME);
    }

    public static void setConfigLastRequestTime(Context context, long lastTime) {
        save(context, KEY_CONFIG_LAST_REQUEST_TIME, lastTime);
    }

    public static void setSplashUrl(Context context,String url){
        save(context,KEY_SPLASH_URL,url);
    }
    public static String getSplashUrl(Context context){
        // Returns null when no splash URL was saved.
        return getString(context,KEY_SPLASH_URL);
    }

    // 是否是Biz用户
    public static void setIsBizUser(Context context, boolean isBizUser) {
        save(context, KEY_IS_BIZ_USER, isBizUser);
    }

    public static boolean isBizUser(Context context) {
        // Defaults to false.
        return getBoolean(context, KEY_IS_BIZ_USER, false);
    }

    // 设置Biz的ID
    public static void setBizId(Context context, String bizId) {
        save(context, KEY_BIZ_ID, bizId);
    }

    public static String getBizId(Context context) {
        return getString(context, KEY_BIZ_ID);
    }

    // 检查是否是Biz用户
    public static void setCheckUizFirst(Context context, boolean firstCheck) {
        save(context, KEY_IS_CHECK_BIZ_USER_FIRST, firstCheck);
    }

    public static boolean isCheckUizFirst(Context context) {
        // Defaults to true, so the first check runs until saved as false.
        return getBoolean(context, KEY_IS_CHECK_BIZ_USER_FIRST, true);
    }

    // 是否获取了健康机器人的 用户信息
    public static void setGetHCUserHealthPara(Context context, boolean isGet) {
        save(context, KEY_IS_GET_HC_USER_HEALTH_PARA, isGet);
    }

    public static boolean isGetHCUserHealthPara(Context context) {
        // Defaults to false.
        return getBoolean(context, KEY_IS_GET_HC_USER_HEALTH_PARA, false);
    }


    // 保存H5缓存时,需要比较增量包和全量包的版本号
    public static boolean isH5CacheLatest(Context context, String key, Long newVersion) {
        long savedVersion = getLong(context, key);
        // newVersion is unboxed for the comparison, so a null argument throws
        // NullPointerException; a missing saved version reads -1 and matches only a newVersion of
        // -1. Example: saved 7 with newVersion 7 returns true.
        return newVersion == savedVersion;
    }


    // 更新H5缓存版本号
    public static void updateH5CacheVersion(Context context, String key, Long newVersion) {
        // Stores under the caller's key in log_status, the same key isH5CacheLatest reads; a null
        // newVersion throws on longValue before anything is written.
        save(context, key, newVersion.longValue());
    }

    // 更新H5缓存状态
    public static void setH5CacheState(Context context, boolean state) {
        save(context, KEY_H5_CACHE_STATE, state);
    }

    public static boolean getH5CacheState(Context context) {
        // Defaults to true when no state was saved.
        return getBoolean(context, KEY_H5_CACHE_STATE, true);
    }

    // 动态修复信息
    // 更新动态请求的次数
    public static void updateDynamicPatchTimes(Context context, String newVersion) {
        // The value is stored and returned as a String under the times key; null removes it.
        save(context, KEY_DYNAMIC_PATCH_TIMES, newVersion);
    }

    public static String getDynamicPatchTimes(Context context) {
        return getString(context, KEY_DYNAMIC_PATCH_TIMES);
    }

    // 存入更新表中的 pkgName 如：10001
    public static void updateDynamicPatchName(Context context, String patchPkgName) {
        // Passing null removes the stored name.
        save(context, KEY_DYNAMIC_PATCH_NAME_10001, patchPkgName);
    }

    public static String getDynamicPatchName(Context context) {
        return getString(context, KEY_DYNAMIC_PATCH_NAME_10001);
    }


    public static void setPlayCurrentPosition(Context context, long currentPosition) {
        save(context, KEY_EXIT_PLAY_CURRENT_POSITION, currentPosition);
    }

    public static long getPlayCurrentPosition(Context context) {
        // Returns -1 when no position was saved.
        return getLong(context, KEY_EXIT_PLAY_CURRENT_POSITION);
    }

    // 获取返利活动信息
    public static boolean CheckGetGiftDay(Context context) {
        // Same Julian-day comparison as CheckDay on the gift key: true on the first call, then
        // false after setGetGiftDayInt until the next local day.
        return Time.getJulianDay(System.currentTimeMillis(), TimeZone
                .getDefault().getRawOffset() / 1000) > getInt(context, KEY_GET_GIFT_DAY_INT);
    }

    public static void setGetGiftDayInt(Context context) {
        // Saves today's Julian day so CheckGetGiftDay returns false for the rest of the day.
        save(context, KEY_GET_GIFT_DAY_INT, Time.getJulianDay(System.currentTimeMillis(),
                TimeZone.getDefault().getRawOffset() / 1000));
    }


    public static void setFirstLandPlayerTag(Context context, boolean isFirstLandPlayer) {
        save(context, KEY_FIRST_LAND_PLAYER, isFirstLandPlayer);
    }

    public static boolean getFirstLandPlayerTag(Context context) {
        // An unsaved tag reads as false.
        return getBooleanDefault(context, KEY_FIRST_LAND_PLAYER);
    }
}
