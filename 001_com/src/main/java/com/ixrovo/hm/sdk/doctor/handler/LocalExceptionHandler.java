package com.ixrovo.hm.sdk.doctor.handler;

import android.content.Context;
import android.util.Log;

import com.ixrovo.usercenter.util.ErrorMessages;
import com.pingan.im.core.util.ToastUtil;

/**
 * A gateway failure that a plugin page could not handle itself (the answer's overall code and
 * its data): the user is told the message of the code.
 */
public class LocalExceptionHandler {
    private static final String TAG = "LocalExceptionHandler";

    public static void handle(int code, Context context, String info) {
        Log.w(TAG, "code " + code + ": " + info);
        if (context != null) {
            ToastUtil.show(context, ErrorMessages.getMessage(context, code));
        }
    }
}
