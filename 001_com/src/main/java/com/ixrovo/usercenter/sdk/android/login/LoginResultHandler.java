package com.ixrovo.usercenter.sdk.android.login;

import android.app.Activity;

import com.ixrovo.usercenter.UserCenterApplication;
import com.ixrovo.usercenter.sdk.android.util.LogUtil;

/**
 * What follows a sign-in that a screen of the user center finished: the login screens close and
 * the screen returns RESULT_OK to its caller.
 */
public class LoginResultHandler {

    public static void onLoginSuccess(Activity activity, String uid) {
        LogUtil.log("login success: " + uid);
        UserCenterApplication.onLoginSuccess();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
