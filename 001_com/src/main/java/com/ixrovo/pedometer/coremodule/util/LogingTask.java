/*
 * A Runnable that appends one line of text to the file returned by Log.createLogFile for the given
 * path. FileWriter opens in append mode, so earlier lines stay in place. Any exception while
 * writing or closing is printed and swallowed, so run returns normally and the line is lost.
 */
package com.ixrovo.pedometer.coremodule.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class LogingTask extends LogTask {
    private String path;
    private String content;

    public LogingTask(String input_path, String input_content) {
        path = input_path;
        content = input_content;
    }

    @Override
    public void run() {
        writeToFile();
    }

    private void writeToFile() {

        File fd = Log.createLogFile(path);
        PrintWriter printWriter = null;
        try {
            // The second argument, true, appends to the existing file rather than truncating it.
            printWriter = new PrintWriter(new BufferedWriter(new
                    FileWriter(fd, true)));
            printWriter.println(content);
            printWriter.flush();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (printWriter != null) {
                    // Closing in finally releases the file handle even when println or flush
                    // failed.
                    printWriter.close();
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
    }
}
