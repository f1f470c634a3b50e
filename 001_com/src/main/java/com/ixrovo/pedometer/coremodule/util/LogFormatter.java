package com.ixrovo.pedometer.coremodule.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How a line of the step log file looks.
 */
public abstract class LogFormatter {

    public abstract String format(Log.LEVEL level, String tag, String msg, Throwable tr);

    /**
     * Like the IDE's logcat view: "time level/tag: message", then the stack trace.
     */
    public static class EclipseFormatter extends LogFormatter {
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        @Override
        public String format(Log.LEVEL level, String tag, String msg, Throwable tr) {
            StringBuilder sb = new StringBuilder();
            synchronized (dateFormat) {
                sb.append(dateFormat.format(new Date()));
            }
            sb.append(' ').append(level.name()).append('/').append(tag).append(": ").append(msg).append('\n');
            if (tr != null) {
                StringWriter trace = new StringWriter();
                tr.printStackTrace(new PrintWriter(trace));
                sb.append(trace).append('\n');
            }
            return sb.toString();
        }
    }
}
