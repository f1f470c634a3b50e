package com.pingan.papd.securepassword.logic;

import android.content.Context;

import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.utils.ExecuteSchemeUtil;

/**
 * Entry points of the account-security screens: the login page they lead to, the state of the
 * secure password (1: set) and their analytics events.
 */
public class SecurePasswordManager {

    static final String SP = "log_status";
    static final String KEY_PASSWORD_STATUS = "secure_password_status";

    /** the login page; it can be closed, clearTop starts it on a new task */
    public static void startLogin(Context context, boolean clearTop) {
        ExecuteSchemeUtil.gotoLogin(context, true, clearTop);
    }

    /** 1 when the user set a secure password, 0 otherwise */
    public static int getPasswordStatus(Context context) {
        return SharedPreferenceUtil.getInt(context, SP, KEY_PASSWORD_STATUS, 0);
    }

    public static void recordEvent(Context context, String eventId) {
        EventHelper.trackKeyedEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        EventHelper.trackKeyedEvent(context, eventId);
    }
}
