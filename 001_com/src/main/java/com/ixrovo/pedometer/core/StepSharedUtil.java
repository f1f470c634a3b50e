package com.ixrovo.pedometer.core;

import android.content.Context;
import android.text.format.Time;

import java.util.TimeZone;

/**
 * Step settings the app keeps in its "log_status" preferences.
 */
public class StepSharedUtil {
    private static final String FILE = "log_status";

    /**
     * True when the day stored under "check_day_int" (a Julian day at the zone's raw offset, which
     * the app's start writes after its new-day work) is not today.
     */
    public static boolean isNewDay(Context context) {
        int today = Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
        int stored = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt("check_day_int", 0);
        return stored != today;
    }

    /**
     * Whether step-data errors are reported ("enable-pedometer-error-report", on unless switched
     * off).
     */
    public static boolean isErrorReportEnabled(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("enable-pedometer-error-report", true);
    }
}
