package com.pingan.im.core.util;

import android.content.Context;

/**
 * Toasts of the IM screens (short toast from a text or a string resource).
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        com.ixrovo.support.ui.util.ToastUtil.showToast(context, text);
    }

    public static void show(Context context, int stringRes) {
        if (context == null) {
            return;
        }
        com.ixrovo.support.ui.util.ToastUtil.showToast(context, stringRes);
    }
}
