/*
 * Keeps a head-line foot tip hidden for the rest of the day once it is dismissed, by saving the
 * local Julian day number of the dismissal in shared preferences under the "log_status" file.
 * updateFootTip compares the saved day with today and tells a FootTipSwitcher whether to show the
 * tip, while dismissFootTipForToday saves today and then hides the tip.
 */
package com.pingan.papd.health.other;

import android.content.Context;
import android.text.format.Time;

import com.ixrovo.support.util.SharedPreferenceUtil;

import java.util.TimeZone;

/**
 * Shows the head line foot tip until it is dismissed, then hides it for the rest of the day.
 */
public class HeadLineFootTipManager {

    public static void updateFootTip(Context context, FootTipSwitcher manager) {
        if (context == null) {
            return;
        }
        if (manager != null) {
            manager.setShown(!isCheckedToday(context));
        }
    }

    public static void dismissFootTipForToday(Context context, FootTipSwitcher manager) {
        if (context == null) {
            return;
        }
        // The day is saved even when manager is null, so later updateFootTip calls still hide the
        // tip.
        saveCheckDay(context);
        if (manager != null) {
            manager.setShown(false);
        }
    }

    private static boolean isCheckedToday(Context context) {
        int lastCheckdayJulian = SharedPreferenceUtil.getInt(context, "log_status", "head_line_foot_tip_check_day");
        int todayJulianDay = getCurrentJulianDay();
        // Using >= means a saved day equal to today keeps the tip hidden, and any earlier day
        // shows it again.
        return lastCheckdayJulian >= todayJulianDay;
    }

    private static void saveCheckDay(Context context) {
        SharedPreferenceUtil.putInt(context, "log_status", "head_line_foot_tip_check_day", getCurrentJulianDay());
    }

    private static int getCurrentJulianDay() {
        // getRawOffset gives milliseconds without daylight saving, and Time.getJulianDay takes
        // seconds, so for example 28,800,000 ms becomes 28800.
        return Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
    }

    public interface FootTipSwitcher {
        void setShown(boolean shown);
    }
}
