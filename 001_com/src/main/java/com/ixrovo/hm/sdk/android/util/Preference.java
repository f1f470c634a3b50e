/*
 * Holds string and int constants used as intent actions, extra keys, event names and preference
 * keys, plus static helpers that read and write typed values in private SharedPreferences files.
 * Helpers without a file-name argument work on the file named by TYPE_LOG_STATUS; the overloads
 * taking typeRef or prefsName address any other file. Writers open an editor, apply one put or
 * remove, and commit synchronously, printing and swallowing any exception. Readers and contains
 * have no handler, so their exceptions reach the caller, and they fall back to null, 0 or false
 * when a key is absent.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    private static final boolean DEFAULT_VALUE_FIRST_BOOT = true;

    /**
     * Not final, so any code can reassign this action at runtime and every later reader sees the
     * new value.
     */
    public static String BC_ACTION_NO_ACTIVE_DEVICE = "com.ixrovo.usercenter.action_no_active_device";
    public static final String BC_ACTION_NOTIFY_MESSAGE = "com.ixrovo.usercenter.action_notify_message";
    public static final String BC_ACTION_NOTIFY_CREDITS = "com.ixrovo.usercenter.action_notify_credits";

    /**
     * Name of the default preferences file for every overload that takes no file name; changing it
     * would make values saved earlier unreachable through those overloads.
     */
    public static final String TYPE_LOG_STATUS = "log_status";

    public static final String ACTION_OPEN_ORDER_LIST = "com.pingan.papd.open_order_list";
    public static final String ACTION_OPEN_ORDER_DETAIL = "com.pingan.papd.open_order_detail";
    public static final String ACTION_OPEN_CONFIRM_ORDER = "com.pingan.intent.action.confirm_order";
    public static final String ACTION_VIEW_QRCODE_CARDNO = "com.pingan.intent.action.view_qrcode_cardno";
    /**
     * Reads EXTRA_HEALTH_WALL_ACTION, which is declared further down. Because that field is a
     * constant initialised with a literal, its value is inlined here, so both names hold the same
     * action string rather than null.
     */
    public static final String ACTION_OPEN_HEALTH_WALLET = Preference.EXTRA_HEALTH_WALL_ACTION;
    public static final String ACTION_PEDOMETER_CHECK = "com.ixrovo.pedometer.Check";
    public static final String ACTION_PEDOMETER_MAIN = "com.ixrovo.pedometer.main";
    
    public static final String ACTION_HANDSEL = "com.pingan.papd.sns.action_handsel";
    public static final String ACTION_HEALTH_CIRCLE_PUBLISH_SUBJECT = "com.pingan.papd.healthcircle.publishsubject";
    /** 体检套餐ID */
    public static final String KEY_SERVICE_TYPE = "service_type";
    /** 是否有效 */
    public static final String KEY_SERVICE_VALIDATE = "service_validate";
    public static final String KEY_SHOW_REC_NOFITY="show_rec_notify";
    public static final String KEY_GENE_SERVICE_ID="gene_service_id";
    public static final String KEY_GENE_SERVICE_ORDER_ITEM_ID="gene_service_order_item_id";
    public static final String KEY_GENE_SERVICE_TOTAL_TIMES="gene_service_total_times";
    public static final String KEY_GENE_SERVICE_LIST="gene_service_list";
    public static final String KEY_GENE_SERVICE_NAME="gene_service_name";
    public static final String KEY_TASK_FROM_TYPE = "task_from_type";
    public static final String EVENT_HEALTH_PLAN_UPDATED = "event_health_plan_updated";
    public static final String EVENT_HEALTH_PLAN_NEW_PLAN = "event_health_plan_new_plan";
    public static final String KEY_PLAN_SORT = "plan_sort";
    public static final String KEY_PLAN_BG_COLOR = "plan_bg_color";
    public static final String KEY_SHOW_FAMOUS_DOC_BTN = "show_famous_doc_btn";

    public static final String EVENT_CARD_ACTIVATED = "event_card_activated";
    public static final String BIZ_EVENT_CARD_ACTIVATED = "biz_event_card_activated";
    
    public static final String KEY_IS_SELECT_MODE = "is_select_mode";
    
    public static final String KEY_PAY_CALLBACK_URL = "pay_callback_url";
    
    public static final String KEY_EXAMINEE_ENTITY = "examinee_entity";
    
    public static final String KEY_EXAMINEE_SELECT_ID = "examinee_select_id";
    
    public static final String KEY_ADDRESS_ENTITY = "address_entity";
    
    public static final String KEY_ADDRESS_SELECT = "address_select";
    
    public static final String KEY_ADDRESS_SELECT_ID = "address_select_id";
    
    public static final String EXTRA_IS_SYNC_COOKIE = "is_sync_cookie";
    /** 事件累计持卡人数 */
    public static final String EVENT_CARD_USER = "EVENT_CARD_USER";


    private static String KEY_FIRST_BOOT_APP = "key_first_start_app";

    /**
     * ACTION and the other public String fields below that lack final are mutable; reassigning one
     * changes the key for every caller that reads it afterwards.
     */
    public static String ACTION = "action";
    public static final String EXTRA_INVOICE_TITLE = "invoice_title";
    public static final String EXTRA_INVOICE_CONTENT = "invoice_content";
    public static final String EXTRA_INVOICE_DEFAULT = "invoice_default";
    public static final String EXTRA_INVOICE_TYPE = "invoice_type";
    public static final String EXTRA_INVOICE_TITLE_TYPE = "invoice_title_type";

    public static final String EXTRA_HEALTH_WALL_ACTION = "com.pingan.papd.ui.activities.mine.ACTION_HEALTHWALLET";

    public static final String EXTRA_SHARE_IMAGE_LOCAL = "share_image_local";
    public static final String EXTRA_SHARE_IMAGE_URL = "share_image_url";
    public static final String EXTRA_SHARE_WEB_PAGE = "share_web_page";
    public static final String EXTRA_SHARE_WEB_PAGE_THUMB = "share_web_page_thumb";
    public static final String EXTRA_SHARE_CONTENT = "share_content";
    public static final String EXTRA_SHARE_TITLE = "share_title";
    public static final String EXTRA_SHARE_ACTION = "share_action";
    public static final String EXTRA_SHARE_APPEND_ACTION = "share_append_action";
    public static final String EXTRA_SHARE_LIST_SHARE_DATA = "share_list_share_data";
    public static final String EXTRA_SHARE_SNS_SUBJECT_INFO = "share_sns_subject_info";

    public static String EXTRA_DR_INFO = "dr_info";
    public static String EXTRA_DOCTOR_ID = "doctor_id";
    public static final String EXTRA_ITEM_ID = "item_id";
    public static final String EXTRA_ITEM_SKU_ID = "item_sku_id";
    public static final String EXTRA_ITEM_SKU_DATE = "item_sku_date";
    public static final String EXTRA_SERVICE_ORDER_ID = "service_order_id";
    public static final String EXTRA_SERVICE_ORDER_ITEM_ID = "service_order_item_id";
    public static String EXTRA_DEPARTMENT_CODE = "department_code";
    public static String EXTRA_DEPARTMENT_NAME = "department_name";
    public static final String EXTRA_DLG_TITLE = "dlg_title";
    public static final String EXTRA_DLG_MESSAGE = "dlg_message";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_SOURCE = "source";
    
    public static String ACTION_SHARE_RESULT = "action_share_result";
    public static String ACTION_SHARE_APPEND = "action_share_append";
    public static String ACTION_SHARE_APPEND_SWEEPSTAKES = "sweepstakes";
    public static String ACTION_SHARE_NEWS_POST = "NEWS_POST"; // 好友动态分享
    public static String ACTION_SHARE_DOUBLE_FREE = "DOUBLE_FREE"; // 到返币赠送分享
    public static String ACTION_SHARE_HEALTH_EVALUATION = "HEALTH_EVALUATION"; // 健康评估分享
    public static String ACTION_SHARE_ACTIVITY = "ACTIVITY"; // 动态分享
    public static String ACTION_SHARE_HEALTH_CIRCLE = "HEALTH_CIRCLE"; // 健康圈
    
    public static String ACTION_PAY = "action_pay";
    public static String EXTRA_CODE = "code";
    public static String EXTRA_MESSAGE = "message";
    
    /**
     * Holds the same "type" string as EXTRA_TYPE, so used in one Intent or Bundle the two names
     * address a single entry and the later put overwrites the earlier.
     */
    public static String EXTRA_SELECT_TYPE = "type";
    public static String EXTRA_SELECT_CURRENT_VALUE = "value";
    
    /** 分享到好友 */
    public static final int TYPE_HANDSEL = 2;
    /** 分享 */
    public static final int TYPE_SHARE = 1;
    
    public static String KEY_CURRENT_CITY = "city";
    public static String KEY_CURRENT_CITY_CODE = "city_code";
    public static String KEY_CURRENT_COUNTRY = "county";
    public static String KEY_CURRENT_PROVINCE = "province";
    
    
    public static String IS_FIRST_TO_MSG="is_first_to_msg";
    
    public static String IS_FIRST_ALARM="is_first_alarm";

    /**
     * Default-file overloads: each forwards to the typeRef overload for the same value type with
     * TYPE_LOG_STATUS, so a value saved here is read back by the matching two-argument getter.
     */
    public static void save(Context context, String key, String value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void save(Context context, String key, boolean value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void save(Context context, String key, int value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void save(Context context, String key, long value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    public static void save(Context context, String key, float value) {
        save(TYPE_LOG_STATUS, context, key, value);
    }

    /**
     * Storing a null string removes the key instead, so a later getString returns null either way.
     * A null key skips the editor entirely and nothing is committed.
     */
    public static void save(String typeRef, Context context, String key, String value) {
        try {
            if (key != null) {
                SharedPreferences preferences = context.getSharedPreferences(typeRef,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                if (value != null) {
                    editor.putString(key, value);
                } else {
                    editor.remove(key);
                }
                // commit writes synchronously and returns a success flag that is ignored here; any
                // exception, such as one from a null context, is printed and swallowed.
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the String overload, the editor is opened and committed even when key is null, so a
     * null key produces an empty commit rather than a skipped one.
     */
    public static void save(String typeRef, Context context, String key, int i) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(typeRef,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (key != null) {
                editor.putInt(key, i);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the int overload: a null key commits an empty edit, and exceptions are printed
     * and swallowed.
     */
    public static void save(String typeRef, Context context, String key, boolean b) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(typeRef,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (key != null) {
                editor.putBoolean(key, b);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the int overload, storing a long; a value saved with the int overload under
     * the same key cannot be read back through getLong.
     */
    public static void save(String typeRef, Context context, String key, long i) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(typeRef,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (key != null) {
                editor.putLong(key, i);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the int overload, storing a float.
     */
    public static void save(String typeRef, Context context, String key, float f) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(typeRef,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (key != null) {
                editor.putFloat(key, f);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(Context context, String key) {
        return getString(TYPE_LOG_STATUS, context, key);
    }

    /**
     * Returns null when the key is absent. Nothing catches exceptions here, so a value stored
     * under this key with another type surfaces as a ClassCastException from SharedPreferences.
     */
    public static String getString(String prefsName, Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        String result = null;
        if (preferences != null) {
            result = preferences.getString(key, null);
        }
        return result;
    }

    public static long getLong(Context context, String key) {
        return getLong(TYPE_LOG_STATUS, context, key);
    }

    /**
     * An absent key reads as 0, so a stored 0 and a missing value look the same; use contains to
     * tell them apart.
     */
    public static long getLong(String prefsName, Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        long result = 0;
        if (preferences != null) {
            result = preferences.getLong(key, 0);
        }
        return result;
    }

    public static int getInt(Context context, String key) {
        return getInt(TYPE_LOG_STATUS, context, key);
    }

    /**
     * Same 0 fallback as getLong; a counter that was never saved reads 0, so incrementing it and
     * saving stores 1.
     */
    public static int getInt(String prefsName, Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        int result = 0;
        if (preferences != null) {
            result = preferences.getInt(key, 0);
        }
        return result;
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(TYPE_LOG_STATUS, context, key);
    }

    public static boolean getBoolean(String prefsName, Context context, String key) {
        // Holds a boxed Boolean that is unboxed on return; SharedPreferences.getBoolean yields a
        // primitive, so it is never null here.
        Boolean result = false;
        SharedPreferences preferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        if (preferences != null) {
            result = preferences.getBoolean(key, false);
        }
        return result;
    }

    /**
     * 有设置初值. 如果没有设置值, 那么调用getBoolean的方法时, getBoolean默认会返回false,
     * 需要其他初值时用这个方法.
     */
    public static boolean getBoolean(String prefsName, Context context, String key,
            boolean defaultBoolean) {
        // The default applies only when the key is missing. With defaultBoolean true an unsaved
        // key reads true, while a stored false still reads false.
        Boolean result = false;
        SharedPreferences preferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        if (preferences != null) {
            result = preferences.getBoolean(key, defaultBoolean);
        }
        return result;
    }

    public static float getFloat(Context context, String key) {
        return getFloat(TYPE_LOG_STATUS, context, key);
    }

    /**
     * Absent keys read as 0.0f; like the other getters, a value of another type under the key
     * throws instead of falling back.
     */
    public static float getFloat(String prefsName, Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        float result = 0;
        if (preferences != null) {
            result = preferences.getFloat(key, 0);
        }
        return result;
    }

    /**
     * Takes context before typeRef, the reverse of save and remove, which take typeRef first. A
     * null context throws a NullPointerException here because nothing catches it.
     */
    public static boolean contains(Context context, String typeRef, String key) {
        SharedPreferences preferences = context.getSharedPreferences(typeRef, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }

    public static boolean contains(Context context, String key) {
        return contains(context, TYPE_LOG_STATUS, key);
    }

    /**
     * Removes only from the default file; a null key still commits an empty edit.
     */
    public static void remove(Context context, String key) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(TYPE_LOG_STATUS,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (key != null) {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a non-null key this matches save(typeRef, context, key, (String) null), except that a
     * null key still commits an empty edit.
     */
    public static void remove(String typeRef, Context context, String key) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(typeRef,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (key != null) {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
