package com.ixrovo.usercenter.util;

import android.content.Context;

/**
 * Text shown for an error code of the gateway.
 */
public class ErrorCodeUtil {

    public static String getErrorMessage(Context context, int code) {
        return ErrorMessageUtil.getErrorMessage(context, code);
    }

    public static String getErrorMsg(Context context, int code) {
        return ErrorMessageUtil.getErrorMessage(context, code);
    }

    public static String getMessage(Context context, int code) {
        return ErrorMessageUtil.getErrorMessage(context, code);
    }
}
