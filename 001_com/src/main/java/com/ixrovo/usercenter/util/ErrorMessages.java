package com.ixrovo.usercenter.util;

import android.content.Context;

public class ErrorMessages {

    public static String getMessage(Context context, int code) {
        return ErrorMessageUtil.getErrorMessage(context, code);
    }
}
