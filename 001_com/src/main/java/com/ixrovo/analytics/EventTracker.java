package com.ixrovo.analytics;

/**
 * The user that the app's analytics events are counted for.
 */
public class EventTracker {
    private static volatile String userId;

    private EventTracker() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
