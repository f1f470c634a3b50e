package com.ixrovo.usercenter.common;

/**
 * Extras of the app's login screen: the action that follows the sign-in and the state of the
 * sign-in flow it is opened in.
 */
public class UserCenterConstants {
    public static final String EXTRA_NEXT_ACTION = "com.ixrovo.usercenter.extra.next_action";
    public static final String EXTRA_FORCE_BIND = "com.ixrovo.usercenter.extra.force_bind";
    public static final String EXTRA_SMS_REQUESTED = "com.ixrovo.usercenter.extra.sms_requested";
    public static final String EXTRA_REGISTER_FLOW = "com.ixrovo.usercenter.extra.register_flow";

    /** where the screen was opened from (the value "register" after a registration) */
    public static final String EXTRA_INTENT_FROM = "from";
    public static final String FROM_REGISTER = "register";
    public static final String FROM_LOGIN_FINISHED = "login_finished";

    /** how the login screen signs in: the SMS code typed, an upstream SMS the phone sends itself, or one the user sends */
    public static final String LOGIN_TYPE_SMS_CODE = "sms_code";
    public static final String LOGIN_TYPE_AUTO_VERIFY = "auto_verify";
    public static final String LOGIN_TYPE_MANUAL_VERIFY = "manual_verify";
}
