package com.ixrovo.usercenter.util.view.toast;

import android.content.Context;

public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        com.ixrovo.support.ui.util.ToastUtil.showToast(context, text);
    }
}
