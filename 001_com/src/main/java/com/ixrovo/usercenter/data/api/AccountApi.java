package com.ixrovo.usercenter.data.api;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;

/**
 * The verify-code screen's gateway calls: those of the user center, sign-in with the code and
 * the check of a password-reset code.
 */
public class AccountApi extends UserCenterApi {

    private static AccountApi instance;

    protected AccountApi(Context context) {
        super(context);
    }

    public static synchronized AccountApi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AccountApi(context);
        }
        return instance;
    }

    public void requestVerifyCode(String phoneNumber, String type, Callback callback) {
        requestDynamicCode(phoneNumber, type, callback);
    }

    public void login(String phoneNumber, String verifyCode, Callback callback) {
        loginByVerifyCode(phoneNumber, verifyCode, callback);
    }

    /** Checks the code of a password reset (the password follows on the password screen). */
    public void resetPassword(String phoneNumber, String verifyCode, Callback callback) {
        send(request("user.resetPassword", JkRequest.SECURITY_NONE, "mobile", phoneNumber, "smsPassword", verifyCode), false, callback);
    }
}
