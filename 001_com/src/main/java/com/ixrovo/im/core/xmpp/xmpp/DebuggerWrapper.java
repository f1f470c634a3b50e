/*
 * Smack debugger that prefixes each message with the local time to the millisecond and writes it
 * to standard output and to the app log under the tag smack-debug.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import com.ixrovo.im.core.xmpp.conn.LogWrapper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jivesoftware.smack.debugger.AbstractDebugger;

class DebuggerWrapper extends AbstractDebugger {

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    @Override
    protected void log(String message) {
        String logMessage;
        // SimpleDateFormat is not thread-safe, so formatting is locked on the shared instance.
        synchronized (timeFormat) {
            logMessage = timeFormat.format(new Date());
        }
        logMessage += " " + message;
        System.out.println(logMessage);
        LogWrapper.log("smack-debug", logMessage);
    }

    protected void log(String message, Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        // The stack trace text is appended directly after the message.
        log(message + sw);
    }

    protected DebuggerWrapper() {
        super(null, null, null);
    }
}
