package com.pingan.papd.utils;

import android.content.Context;
import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;

/**
 * Login helpers: leave the current account and open the login page.
 */
public class Utility {

    private static final String TAG = "Utility";

    /** clears the signed-in user of this device */
    public static void logoutUser(Context context) {
        Log.d(TAG, "logoutUser");
        UserInfoUtil.clearUserData(context);
        MobileApiConfig.GetInstant().logout();
    }

    /** the session is no longer valid: sign out and open the login page on a new task */
    public static void jumpToLogin(Context context) {
        logoutUser(context);
        ExecuteSchemeUtil.gotoLogin(context, false, true);
    }

    /** as {@link #jumpToLogin(Context)}; errorCode is the gateway code that ended the session */
    public static void jumpToLogin(Context context, int errorCode) {
        Log.d(TAG, "jumpToLogin for " + errorCode);
        jumpToLogin(context);
    }

    /** opens the login page on a new task, keeping the stored user */
    public static void jumpToLoginDefault(Context context) {
        ExecuteSchemeUtil.gotoLogin(context, false, true);
    }

    /** opens the login page over the current page; it can be closed */
    public static void gotoLogin(Context context) {
        ExecuteSchemeUtil.gotoLogin(context, true, false);
    }
}
