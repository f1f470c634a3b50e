package com.ixrovo.eventanalysis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide switches and identity of the event analysis: the auto-event activities, the
 * uploaders and the debug views read these flags. The switches that a run sets for the next one
 * (started, upload, realtime) are kept in the preferences file "event_analysis".
 */
public class EventAnalysisManager {

    private static final String PREFS = "event_analysis";

    /** collection on/off (the grey-upgrade switch) */
    public static volatile boolean debugEnabled = true;
    /** the config is loaded: activities collect their events */
    public static volatile boolean initialized = false;
    /** collection reports whether a touch came from a window other than the activity's */
    public static volatile boolean started = false;
    /** events are sent, and the debug views mark the collected ones */
    public static volatile boolean uploadEnabled = false;
    /** debug logging of each event */
    public static volatile boolean realtimeEnabled = false;
    /** logging goes to the error level while paused */
    public static volatile boolean paused = false;
    /** the debug views animate the view an event came from */
    public static volatile boolean foregroundFlag = false;

    /** the key the app was registered under (given to init) */
    public static String appId;
    public static String appVersion;

    /** the tagging mode set by AutoEventManager.setAnalysisMode */
    public static volatile int autoEventTag;

    public static void init(String appKey) {
        appId = appKey;
    }

    /**
     * Reads the stored switches; collection runs from then on.
     */
    public static void loadEventConfig(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        started = sp.getBoolean("started", started);
        uploadEnabled = sp.getBoolean("upload", uploadEnabled);
        realtimeEnabled = sp.getBoolean("realtime", realtimeEnabled);
        initialized = true;
    }

    public static void reloadEventConfig(Context context) {
        loadEventConfig(context);
    }

    public static void setAutoEventTag(int mode) {
        autoEventTag = mode;
    }
}
