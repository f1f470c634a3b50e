package com.ixrovo.usercenter.util;

/**
 * Extras, actions and login types of the user center's login screen.
 */
public class Constants {
    public static final String EXTRA_ACTION = "com.ixrovo.usercenter.extra.action";
    public static final String EXTRA_RETURN_ACTION = "com.ixrovo.usercenter.extra.return_action";
    public static final String EXTRA_OPENED_FROM_OUTSIDE = "com.ixrovo.usercenter.extra.opened_from_outside";
    public static final String EXTRA_FINISH_ON_SUCCESS = "com.ixrovo.usercenter.extra.finish_on_success";
    public static final String EXTRA_FINISH_ON_REDIRECT = "com.ixrovo.usercenter.extra.finish_on_redirect";

    public static final String ACTION_FINISH = "com.ixrovo.usercenter.action.finish";
    public static final String ACTION_RETURN = "com.ixrovo.usercenter.action.return";

    public static final String LOGIN_TYPE_SMS = "sms";
    public static final String LOGIN_TYPE_ACCOUNT = "account";
    public static final String LOGIN_TYPE_PASSWORD = "password";
}
