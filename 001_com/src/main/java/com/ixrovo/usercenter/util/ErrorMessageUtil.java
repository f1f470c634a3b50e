package com.ixrovo.usercenter.util;

import android.content.Context;

import com.ixrovo.mobileapi.netcode.ApiErrorMessage;

/**
 * Text shown for an error code of the gateway.
 */
public class ErrorMessageUtil {

    public static String getErrorMessage(Context context, int code) {
        return ApiErrorMessage.getErrorMessage(context, code);
    }

    public static String getMessage(Context context, int code) {
        return getErrorMessage(context, code);
    }
}
