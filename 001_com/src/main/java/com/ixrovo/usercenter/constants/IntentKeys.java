package com.ixrovo.usercenter.constants;

/**
 * Extras of the verify-code screen and the values of its action type.
 */
public class IntentKeys {
    public static final String KEY_ACTION_TYPE = "key_action_type";
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    public static final String KEY_SMS_CONTENT = "key_sms_content";
    public static final String KEY_SMS_ADDRESS = "key_sms_address";
    public static final String KEY_SUCCESS_ACTION = "key_success_action";

    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_REGISTER = "register";
    public static final String ACTION_RESET_PASSWORD = "reset_password";
    public static final String ACTION_LOGGED_IN = "logged_in";
}
