/*
 * Holds one process-wide IXMPPLogger set through setLogger and forwards log calls to it. With none
 * set, calls are dropped, and any exception the logger throws is swallowed.
 */
package com.ixrovo.im.core.xmpp.log;

import android.content.Context;

/**
 * @Desc : manager for log
 */
public class LogManager {

    private static volatile IXMPPLogger logger;

    public @interface EventID {

    }

    public @interface EventNAME {

    }

    public static void setLogger(IXMPPLogger mqttLogger) {
        logger = mqttLogger;
    }

    public static void log(Context context, @EventNAME String eventName, String eventLog) {
        // The volatile field is read once into a local, so a concurrent setLogger(null) after the
        // check cannot lead to a call on null.
        IXMPPLogger current = logger;
        if (current == null) {
            return;
        }

        try {
            current.log(eventName, null, eventLog);
        } catch (Exception e) {
            //ignore all exception
        }
    }

    public static void logWithTag(Context context, String tag, @EventNAME String eventName, String eventLog) {
        IXMPPLogger current = logger;
        if (current == null) {
            return;
        }

        try {
            current.log(tag, eventName, eventLog);
        } catch (Exception e) {
            //ignore all exception
        }
    }
}
