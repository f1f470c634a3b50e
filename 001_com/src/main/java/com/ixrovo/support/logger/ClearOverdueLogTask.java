package com.ixrovo.support.logger;

import java.io.File;

/**
 * Deletes the files of a log directory that were last written more than the given number of days
 * ago.
 */
public class ClearOverdueLogTask extends LogTask {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final String logDir;
    private final int keepDays;

    public ClearOverdueLogTask(String logDir, int keepDays) {
        this.logDir = logDir;
        this.keepDays = keepDays;
    }

    @Override
    public void run() {
        if (logDir == null) {
            return;
        }
        File[] files = new File(logDir).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - keepDays * DAY_MILLIS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
