package com.ixrovo.video.goods.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrovo.android.base.utility.floatwindow.FloatWindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Overlay permission of the floating live video: checks it, and records the day the permission
 * page was last offered so it is offered at most once a day.
 */
public class FloatViewUtil {

    private static final String PREFS = "float_view_prefs";
    private static final String KEY_PROMOTE_DAY = "float_view_promote_day";

    public static boolean checkPermission(Context context) {
        return FloatWindowManager.getInstance().checkPermission(context);
    }

    public static boolean hasFloatViewPromoteToday(Context context) {
        return today().equals(prefs(context).getString(KEY_PROMOTE_DAY, ""));
    }

    public static void setHasFloatViewPromote(Context context) {
        prefs(context).edit().putString(KEY_PROMOTE_DAY, today()).apply();
    }

    /**
     * Leaving the room for a link keeps the stream in the floating window, which needs the overlay
     * permission: 0 when it is held, -2 when it is missing (the permission page is offered then,
     * once a day).
     */
    public static int checkPermissionAndShowDialog(Context context) {
        if (checkPermission(context)) {
            return 0;
        }
        if (!hasFloatViewPromoteToday(context)) {
            setHasFloatViewPromote(context);
            FloatWindowManager.getInstance().applyPermission(context);
        }
        return -2;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
