// Stand-in for the Logan logger library (com.dianping.logan), which no registry here serves.
// It writes each record as one JSON line ({"c":log,"f":type,"t":topic,"l":millis,"n":thread,
// "i":threadId,"m":isMainThread}) to a file per day in the configured folder, named by the
// millis of the day's start; the native library's encryption and mmap cache are left out.
package com.dianping.logan;

import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logan {
    private static final String COPY_TAIL = ".copy";

    private static LoganConfig sConfig;
    private static boolean sDebug;
    private static OnLoganProtocolStatus sStatus;
    private static Writer sWriter;
    private static long sWriterDay;
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    public static synchronized void init(LoganConfig config) {
        if (config == null || !config.isValid()) {
            status("logan_init", -1);
            return;
        }
        sConfig = config;
        File dir = new File(config.path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            status("logan_init", -2);
            return;
        }
        deleteExpired(dir);
        status("logan_init", 0);
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setOnLoganProtocolStatus(OnLoganProtocolStatus status) {
        sStatus = status;
    }

    /** Writes one record of a topic and type to today's file. */
    public static synchronized void w(String topic, String log, int type) {
        if (sConfig == null || log == null) {
            return;
        }
        try {
            long day = Util.getCurrentTime();
            File file = new File(sConfig.path, String.valueOf(day));
            if (file.length() >= sConfig.maxFile) {
                status("logan_write", -3);
                return;
            }
            if (sWriter == null || sWriterDay != day) {
                closeWriter();
                sWriter = new FileWriter(file, true);
                sWriterDay = day;
            }
            JSONObject record = new JSONObject();
            record.put("c", log);
            record.put("f", type);
            record.put("t", topic);
            record.put("l", System.currentTimeMillis());
            record.put("n", Thread.currentThread().getName());
            record.put("i", Thread.currentThread().getId());
            record.put("m", Looper.myLooper() == Looper.getMainLooper());
            sWriter.write(record.toString());
            sWriter.write('\n');
            if (sDebug) {
                sWriter.flush();
            }
        } catch (IOException | JSONException e) {
            status("logan_write", -4);
        }
    }

    /** Writes what is buffered to the file. */
    public static synchronized void f() {
        if (sWriter == null) {
            return;
        }
        try {
            sWriter.flush();
            status("logan_flush", 0);
        } catch (IOException e) {
            status("logan_flush", -1);
        }
    }

    /**
     * Sends the files of the given days ("yyyy-MM-dd") one after another through the runnable;
     * today's file is flushed and sent as a copy, which the runnable may delete.
     */
    public static void s(final String[] dates, final SendLogRunnable runnable) {
        if (sConfig == null || dates == null || runnable == null) {
            return;
        }
        f();
        final String path = sConfig.path;
        SENDER.execute(() -> {
            for (String date : dates) {
                long day = Util.getDayMillis(date);
                if (day < 0) {
                    continue;
                }
                File file = new File(path, String.valueOf(day));
                if (!file.isFile()) {
                    continue;
                }
                File toSend = file;
                if (day == Util.getCurrentTime()) {
                    toSend = new File(path, day + COPY_TAIL);
                    if (!copy(file, toSend)) {
                        continue;
                    }
                }
                runnable.setLogFile(toSend);
                runnable.run();
            }
            status("logan_send", 0);
        });
    }

    private static void deleteExpired(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long oldest = Util.getCurrentTime() - sConfig.day;
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(COPY_TAIL)) {
                name = name.substring(0, name.length() - COPY_TAIL.length());
            }
            try {
                if (Long.parseLong(name) < oldest) {
                    file.delete();
                }
            } catch (NumberFormatException e) {
                // not a log file
            }
        }
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void closeWriter() {
        if (sWriter != null) {
            try {
                sWriter.close();
            } catch (IOException e) {
                // the old day's file stays as written
            }
            sWriter = null;
        }
    }

    private static void status(String cmd, int code) {
        OnLoganProtocolStatus status = sStatus;
        if (status != null) {
            status.loganProtocolStatus(cmd, code);
        }
    }
}
