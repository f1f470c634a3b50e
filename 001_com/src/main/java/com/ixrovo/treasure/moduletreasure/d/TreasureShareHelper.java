/*
 * Stores, in private shared preferences, the Julian day on which something was last marked shown,
 * and checks whether that day has been reached today.
 */
package com.ixrovo.treasure.moduletreasure.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import java.util.TimeZone;

public class TreasureShareHelper {

    private static final String LOG_NAME = "log_status";

    private static final String KEY_HAS_SHOWN_MAP_TREASURE = "key_has_shared_map_treasure";

    private static int todayJulianDay() {
        long now = System.currentTimeMillis();
        // Uses the zone's raw offset in seconds, so daylight saving is not applied to the day
        // boundary.
        int gmtoff = TimeZone.getDefault().getRawOffset() / 1000;
        return Time.getJulianDay(now, gmtoff);
    }

    public static int getShownDay(Context context) {

        return readStatus(context, KEY_HAS_SHOWN_MAP_TREASURE);
    }

    public static void saveShownDay(Context context, int value) {
        writeStatus(context, KEY_HAS_SHOWN_MAP_TREASURE, value);
    }

    static int readStatus(Context context, String key) {
        return readInt(LOG_NAME, context, key);
    }

    static void writeStatus(Context context, String key, int statusValue) {
        writeInt(LOG_NAME, context, key, statusValue);
    }


    public static int readInt(String name, Context context, String key) {
        SharedPreferences read = context.getSharedPreferences(name, 0);
        // A key that was never written reads as 0, so isShownToday is false until markShownToday
        // has run.
        return (read == null) ? 0 : read.getInt(key, 0);
    }

    public static void writeInt(String name, Context context, String key,
                                int value) {
        try {
            SharedPreferences.Editor write = context.getSharedPreferences(name, 0).edit();
            // A null key still commits, writing nothing.
            if (key != null)
                write.putInt(key, value);
            // commit writes synchronously on the calling thread; any exception is only printed.
            write.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断今天是否已经标记过
     */
    public static boolean isShownToday(Context context) {
        int today = todayJulianDay();
        int shownDay = getShownDay(context);
        // Uses <= so a stored day later than today also counts as shown.
        return today <= shownDay;
    }

    public static void markShownToday(Context context) {
        saveShownDay(context, todayJulianDay());
    }

}
