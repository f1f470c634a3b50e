package com.ixrovo.analytics;

import android.content.Context;

import com.pingan.common.EventHelper;

/**
 * Logs an event with one text value (for example the parameters of a failed page) through the
 * app's event helper.
 */
public class StatLogger {

    private StatLogger() {
    }

    public static void log(Context context, String eventId, String value) {
        EventHelper.trackEventWithValue(context, eventId, value);
    }
}
