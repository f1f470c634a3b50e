/*
 * Forwards analytics events to the analysis service obtained from ServiceManager. Any exception
 * from that service is printed and swallowed, so a failed report never reaches the caller. The
 * foreground and background variants send a fixed event id, "foreground" or "background", and pass
 * the caller's eventId as the label.
 */
package com.ixrovo.mensesrecord.utils;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.Map;

public class EventHelper {

    public static void onForegroundEvent(Context context, String eventId) {
        try {
            onEventWithLabel(context, "foreground", eventId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void onBackgroundEvent(Context context, String eventId) {
        try {
            onEventWithLabel(context, "background", eventId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * No try block is needed here, because onEventWithLabel already catches and prints any
     * failure; the event is sent with a null label.
     */
    public static void onEvent2(Context context, String eventId) {
        onEventWithLabel(context, eventId, (String) null);
    }

    public static void onEventWithLabel(Context context, String eventId, String label) {
        try {
            ServiceManager.get().getAnalysisService().onEvent(context, eventId, label);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void onEventWithParams(Context context, String eventId, Map<String, Object> map) {
        try {
            // Sends an empty string as the label, with the map as the event's parameters.
            ServiceManager.get().getAnalysisService().onEventMap(context, eventId, "", map);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
