/*
 * Static helpers for showing toasts. The public text overloads go through showToastOnMainThread,
 * which builds the toast inside a task passed to ThreadUtil.runOnMainThread. The resource and
 * centered variants create and show the toast directly on the calling thread.
 */
package com.ixrovo.support.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 普通Toast
     */
    public static void showToast(@NonNull Context context, int stringRes) {
        // The resource is turned into text first, so this overload also takes the ThreadUtil path.
        showToast(context, context.getString(stringRes));
    }

    public static void showToast(@NonNull Context context, CharSequence text) {
        showToastOnMainThread(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(@NonNull Context context, CharSequence text) {
        showToastOnMainThread(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastOnMainThread(@NonNull Context context, final CharSequence text, final int duration) {
        ThreadUtil.runOnMainThread(() -> Toast.makeText(context, text, duration).show());
    }

    /**
     * Shows on the calling thread and does not go through ThreadUtil like showToast does.
     */
    static final void showResToast(@NonNull Context context, int stringRes, int duration) {
        Toast.makeText(context, stringRes, duration).show();
    }

    public static final void showCenteredToast(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // Offsets of 0, 0 keep the toast exactly in the center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    static final void showCenteredResToast(Context context, int stringRes, int duration) {
        Toast toast = Toast.makeText(context, stringRes, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
