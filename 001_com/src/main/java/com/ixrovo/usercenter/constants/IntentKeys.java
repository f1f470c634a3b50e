package com.ixrovo.usercenter.constants;

import com.ixrovo.usercenter.common.Constants;

/**
 * Extras of the verify-code screen and the values of its action type: those that the phone number
 * screen passes on (common.Constants), and the SMS of an upstream sign-in.
 */
public class IntentKeys {
    public static final String KEY_ACTION_TYPE = Constants.KEY_ACTION;
    public static final String KEY_PHONE_NUMBER = Constants.KEY_PHONE_NUMBER;
    public static final String KEY_SUCCESS_ACTION = Constants.KEY_REDIRECT_ACTION;
    public static final String KEY_SMS_CONTENT = "key_sms_content";
    public static final String KEY_SMS_ADDRESS = "key_sms_address";

    public static final String ACTION_LOGIN = Constants.ACTION_LOGIN;
    public static final String ACTION_REGISTER = Constants.ACTION_REGISTER;
    public static final String ACTION_RESET_PASSWORD = Constants.ACTION_RESET_PASSWORD;
    public static final String ACTION_LOGGED_IN = Constants.ACTION_LOGIN_FINISHED;
}
