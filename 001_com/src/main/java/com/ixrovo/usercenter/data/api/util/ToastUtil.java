package com.ixrovo.usercenter.data.api.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the user center's step screens.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }
}
