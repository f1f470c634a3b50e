/*
 * Reads and writes one string preference, passing "log_status" and "append_action" to
 * SharedPreferenceUtil for both get and put, so the two methods address the same value.
 */
package com.ixrovo.sharemodule.helper;

import android.content.Context;

import com.ixrovo.support.util.SharedPreferenceUtil;

public class LogStatusPrefs {

    public static String getAppendAction(Context context) {
        return SharedPreferenceUtil.getString(context, "log_status", "append_action");
    }

    public static void setAppendAction(Context context, String appendAction) {
        SharedPreferenceUtil.putString(context, "log_status", "append_action", appendAction);
    }
}
