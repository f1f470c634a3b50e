package com.ixrovo.reactnative.utils;

import java.io.File;

/**
 * Log levels and log files for LogFilter and LogingTask.
 */
public final class Log {

    private Log() {
        throw new AssertionError();
    }

    public enum LEVEL {
        VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), ASSERT(7);

        private final int priority;

        LEVEL(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    /**
     * The file for a log path; its folders are made when missing.
     */
    public static File getLogFile(String fileName) {
        File file = new File(fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
