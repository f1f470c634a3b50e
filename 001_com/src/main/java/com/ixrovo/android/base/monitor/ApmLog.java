/*
 * Static shortcuts that pass a level constant, tag and message to the agent singleton's logan
 * method; the single-argument forms use an empty tag. send additionally writes the key and value
 * to the agent, and flush forwards directly. Levels run from LOG_UNKNOWN (0) to LOG_SILENT (8) in
 * rising severity.
 */
package com.ixrovo.android.base.monitor;

/**
 * Static logging helpers that forward to the APM agent.
 *
 * All member functions are NOT synchronized.
 */
public class ApmLog {
    /**
     * Used by send, so key/value records are logged without a normal severity.
     */
    public static final int LOG_UNKNOWN = 0;

    public static final int LOG_DEFAULT = 1;

    public static final int LOG_VERBOSE = 2;

    public static final int LOG_DEBUG = 3;

    public static final int LOG_INFO = 4;

    public static final int LOG_WARN = 5;

    public static final int LOG_ERROR = 6;

    public static final int LOG_FATAL = 7;

    /**
     * No helper in this class logs at LOG_SILENT or LOG_DEFAULT except log, which uses
     * LOG_DEFAULT.
     */
    public static final int LOG_SILENT = 8;

    private static final String TAG = "apmlog";

    public static void log(final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_DEFAULT, "", msg);
    }

    public static void e(final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_ERROR, "", msg);
    }

    public static void e(final String tag, final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_ERROR, tag, msg);
    }

    public static void i(final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_INFO, "", msg);
    }

    public static void i(final String tag, final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_INFO, tag, msg);
    }

    public static void d(final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_DEBUG, "", msg);
    }

    public static void d(final String tag, final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_DEBUG, tag, msg);
    }

    public static void v(final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_VERBOSE, "", msg);
    }

    public static void v(final String tag, final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_VERBOSE, tag, msg);
    }

    public static void w(final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_WARN, "", msg);
    }

    public static void w(final String tag, final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_WARN, tag, msg);
    }

    public static void wtf(final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_FATAL, "", msg);
    }

    public static void wtf(final String tag, final String msg) {
        JKApmAgentImpl.getInstance().logan(LOG_FATAL, tag, msg);
    }

    /**
     * Logs the pair first, then hands it to the agent's two-string write; the agent is returned so
     * callers can chain further calls on it.
     */
    public static ApmAgent send(final String key, final String value) {
        JKApmAgentImpl agent = JKApmAgentImpl.getInstance();
        agent.logan(LOG_UNKNOWN, key, value);
        agent.write(key, value);
        return agent;
    }

    /**
     * Forwards to the agent; nothing is buffered in this class.
     */
    public static void flush() {
        JKApmAgentImpl.getInstance().flush();
    }
}
