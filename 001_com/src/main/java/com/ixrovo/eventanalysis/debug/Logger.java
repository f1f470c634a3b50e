/*
 * Sends SDK log lines to android.util.Log with an "[AutoEvent]" tag prefix, picking the level from
 * EventAnalysisManager flags.
 */
package com.ixrovo.eventanalysis.debug;

import android.util.Log;

import com.ixrovo.eventanalysis.EventAnalysisManager;

public class Logger {

    /**
     * Paused logs at error level; otherwise it logs at debug only when realtimeEnabled is set and
     * is dropped if not.
     */
    public static void info(String tag, String content) {
        if (EventAnalysisManager.paused) {
            Log.e("[AutoEvent]" + tag, content);
        } else if (EventAnalysisManager.realtimeEnabled) {
            Log.d("[AutoEvent]" + tag, content);
        }
    }

    /**
     * Never dropped: paused raises it to error level, otherwise it logs as a warning.
     */
    public static void warn(String tag, String content) {
        if (EventAnalysisManager.paused) {
            Log.e("[AutoEvent]" + tag, content);
        } else {
            Log.w("[AutoEvent]" + tag, content);
        }
    }

    public static void error(String tag, String content) {
        Log.e("[AutoEvent]" + tag, content);
    }
}
