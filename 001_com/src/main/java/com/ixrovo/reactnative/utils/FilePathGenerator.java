/*
 * Holds the log-location settings that three nested generator variants inherit: a directory, the
 * current file, and a name prefix and suffix. The variants add nothing of their own.
 */
package com.ixrovo.reactnative.utils;

import java.io.File;

public abstract class FilePathGenerator {
    private String pendingPath = null;
    protected String logDir = "/mnt/sdcard/pajk/log";
    protected File logFile = null;
    protected String filePrefix = "pajk";
    protected String fileSuffix = ".txt";

    /**
     * Any construction reaches this constructor and throws AssertionError, including a nested
     * subclass's implicit super() call.
     */
    private FilePathGenerator() {
        throw new AssertionError();
    }

    public static class DefaultFilePathGenerator extends FilePathGenerator {
        protected DefaultFilePathGenerator() {
        }
    }

    public static class DateFilePathGenerator extends FilePathGenerator {
        protected DateFilePathGenerator() {
        }
    }

    public static class LimitSizeFilePathGenerator extends FilePathGenerator {
        protected LimitSizeFilePathGenerator() {
        }
    }
}
