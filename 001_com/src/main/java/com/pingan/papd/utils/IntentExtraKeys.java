package com.pingan.papd.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Keys of the extras that the consult, doctor and settings screens hand each other.
 */
public class IntentExtraKeys {

    public static final String ALARM_SETTING_KEY = "alarm_setting_key";
    public static final String CONSULTING_RECORD_ID = "consulting_record_id";
    public static final String CONSULT_ID = "consult_id";
    public static final String CONSULT_SECOND = "consult_second";
    public static final String DOCTOR_ID = "doctor_id";
    public static final String DOCTOR_PROFILE = "doctor_profile";
    public static final String EXTRA_DOCTOR_ID = "extra_doctor_id";
    public static final String EXTRA_DOCTOR_PROFILE = "extra_doctor_profile";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_TEXT_CONTENT = "extra_text_content";
    public static final String EXTRA_TEXT_TYPE = "extra_text_type";
    public static final String KEY_CONSULT_USER_DOCTOR = "key_consult_user_doctor";
    public static final String KEY_DOCTOR_ID = "key_doctor_id";
    public static final String LAST_CONSULT_CONFIRM = "last_consult_confirm";
    public static final String ORIGINAL_TEXT = "original_text";
    public static final String SELECTED_ITEMS = "selected_items";
    public static final String SELECT_ITEM_TYPE = "select_item_type";

    /** the action of the home screen */
    public static final String HOME_ACTION = "com.pingan.papd.action.HOME";

    /** an int extra of the activity's intent; 0 when the activity or the extra is missing */
    public static int getInt(Activity activity, String key) {
        if (activity == null) {
            return 0;
        }
        Intent intent = activity.getIntent();
        return intent == null ? 0 : intent.getIntExtra(key, 0);
    }
}
