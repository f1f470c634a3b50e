package com.pingan.papd.treasure.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the map treasure pages: the share image of a view, and whether the map treasure was
 * shared today (kept as the day of the last share, so it is false again on the next day).
 */
public class TreasureUtil {
    private static final String PREFS_NAME = "treasure_map_share";
    private static final String KEY_SHARED_DAY = "shared_day";

    /** Renders the view into a PNG of the given size; the file path, or null when it fails. */
    public static String getViewBitmap(int w, int h, View v) {
        return com.ixrovo.treasure.moduletreasure.TreasureUtil.getViewBitmap(w, h, v);
    }

    public static boolean hasSharedMapTreasureToday(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return today().equals(prefs.getString(KEY_SHARED_DAY, null));
    }

    public static void setHasSharedMapTreasureToday(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_SHARED_DAY, today()).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
