package com.ixrovo.usercenter.common;

import android.content.Context;

import com.ixrovo.usercenter.util.ErrorMessageUtil;

/**
 * Text shown for an error code of the gateway.
 */
public class ApiErrorMessages {

    public static String getMessage(Context context, int code) {
        return ErrorMessageUtil.getErrorMessage(context, code);
    }
}
