package com.pingan.papd.securepassword.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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

    /**
     * Asks the gateway for the bound phone; handler gets what 2 with data isOK / errorMessage and
     * the number (or null) as obj.
     */
    public static void getPhoneNumber(Context context, final Handler handler) {
        SecureSeverRequest.fetchUserPhone(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message out = handler.obtainMessage(2, msg.obj);
                Bundle data = new Bundle();
                data.putBoolean("isOK", msg.arg2 == 0);
                data.putString("errorMessage", msg.arg2 == 0 ? "" : String.valueOf(msg.arg2));
                out.setData(data);
                out.sendToTarget();
            }
        });
    }

    /** the password is set by voice: the voice input page; afterReset once a reset was verified */
    public static void startSetPassword(Context context, boolean afterReset) {
        ExecuteSchemeUtil.gotoVoiceInput(context);
    }
}
