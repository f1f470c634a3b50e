package com.ixrovo.usercenter.core;

/**
 * Extras of the intent that opens the login screen again (a sign-in that ran out).
 */
public class LoginConstants {
    public static final String EXTRA_IS_RELOGIN = "com.ixrovo.usercenter.extra.is_relogin";
    public static final String EXTRA_CAN_GO_BACK = "com.ixrovo.usercenter.extra.can_go_back";
    public static final String EXTRA_GOTO_MAIN_AFTER_LOGIN = "com.ixrovo.usercenter.extra.goto_main_after_login";
}
