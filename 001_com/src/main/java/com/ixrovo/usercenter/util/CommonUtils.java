package com.ixrovo.usercenter.util;

import android.content.Context;

public class CommonUtils {

    /**
     * Tip shown when a request of the health circle fails with the given code.
     */
    public static String getSnsErrorTip(Context context, int code) {
        return ErrorMessageUtil.getErrorMessage(context, code);
    }
}
