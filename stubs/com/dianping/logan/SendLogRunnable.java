// Stand-in for the Logan logger library (com.dianping.logan), which no registry here serves.
package com.dianping.logan;

import java.io.File;

/**
 * Sends one day's log file; Logan hands it the file and runs it. The subclass calls finish()
 * when the upload is over.
 */
public abstract class SendLogRunnable implements Runnable {
    private File logFile;

    public abstract void sendLog(File logFile);

    void setLogFile(File logFile) {
        this.logFile = logFile;
    }

    @Override
    public void run() {
        if (logFile != null && logFile.isFile()) {
            sendLog(logFile);
        }
        finish();
    }

    /** The upload is over; Logan sends the next file only after run() returns. */
    protected void finish() {
    }
}
