package com.ixrovo.analytics;

import android.content.Context;

import com.pingan.common.EventHelper;

/**
 * The app's analytics agent: an event is recorded by the app's event helper for the user that
 * {@link EventTracker} names.
 */
public class AnalyticsAgent {

    private AnalyticsAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        EventHelper.trackKeyedEvent(context, eventId);
    }
}
