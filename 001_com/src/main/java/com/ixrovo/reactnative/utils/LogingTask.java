/*
 * A runnable task that appends one line of text to a named log file when it runs. The file comes
 * from Log.getLogFile for the stored name, and any write failure is printed rather than thrown.
 */
package com.ixrovo.reactnative.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class LogingTask extends LogTask {
    private String fileName;

    private String content;

    public LogingTask(String fl, String cn) {
        fileName = fl;
        content = cn;
    }

    public void run() {
        write();
    }

    private void write() {
        File logFile = Log.getLogFile(fileName);
        PrintWriter printwriter = null;
        try {
            // The true flag opens the file in append mode, so each run adds a line after the
            // existing content instead of replacing it.
            printwriter = new PrintWriter(new BufferedWriter(new FileWriter(logFile, true)));
            printwriter.println(content);
            // Flushing before close pushes the buffered line to disk; an exception here still
            // reaches the finally block that closes the writer.
            printwriter.flush();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (printwriter != null) {
                try {
                    printwriter.close();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }
}
