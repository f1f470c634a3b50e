package com.pingan.error;

import android.content.Context;

import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The uncaught-exception handler that a screen installs: writes the stack trace to
 * crash/last_crash.txt in the app's files and then hands the exception on to the handler that
 * was in place before (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // installed again by another screen: keep the handler that was there before the first
        this.previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        PajkLogger.error("CrashHandler", "uncaught exception in " + thread.getName() + ": " + ex);
        saveCrash(ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    private void saveCrash(Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(dir, "last_crash.txt")));
            writer.println(System.currentTimeMillis());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            // nowhere left to report to
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
