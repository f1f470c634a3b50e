package com.fenrenix.adpush.service;

import android.content.Context;

import com.fenrenix.adpush.util.PushLog;

/**
 * Plain stand-in for the push SDK's long-lived connection service (not in the tree: it holds a
 * socket to the push gateway, a server this machine does not have). It keeps the reason of each
 * start and how many starts there were, and opens no connection.
 */
public class ServiceLauncher {

    private static volatile String lastReason;
    private static volatile int startCount;

    public static synchronized void start(Context context, String reason) {
        lastReason = reason;
        startCount++;
        PushLog.logInfo("PAPush.ServiceLauncher", "push service start: " + reason);
    }

    public static String getLastReason() {
        return lastReason;
    }

    public static int getStartCount() {
        return startCount;
    }
}
