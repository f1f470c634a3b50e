package com.ixrovo.usercenter.sdk.android.common;

/**
 * 错误码定义
 */

public class ErrorCode {
    /** the gateway's code for a sign-in by SMS code of a number that has no account */
    public static final int MOBILE_NOT_REGISTERED = -250;
    /** the gateway's code for the registration of a number that has an account */
    public static final int USER_EXIST = 1003040;

}
