package com.pingan.api.exception;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.mobileapi.netcode.ApiErrorMessage;

/**
 * Turns a ResponseException into the text shown to the user.
 */
public class ExceptionUtil {

    /**
     * The text mapped to the exception's code; the exception's own message where no text is mapped.
     */
    public static String getErrorMessage(Context context, ResponseException e) {
        if (e == null) {
            return null;
        }
        String message = ApiErrorMessage.getErrorMessage(context, e.getErrorCode());
        if (TextUtils.isEmpty(message)) {
            message = e.getMessage();
        }
        return message;
    }
}
