package com.ixrovo.usercenter.sdk.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the user center's sign-in screens.
 */
public class ToastUtil {

    public static void showResource(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showResource(context, resId);
    }

    public static void showToast(Context context, String text) {
        showText(context, text);
    }

    public static void showToastText(Context context, String text) {
        showText(context, text);
    }

    public static void showSuccessToast(Context context, int resId) {
        showResource(context, resId);
    }

    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
