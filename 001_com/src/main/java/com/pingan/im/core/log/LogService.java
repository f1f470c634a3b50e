package com.pingan.im.core.log;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies the log lines that hold one of the subclass's tags (getTags) into a file of getLogDir,
 * one file per start; the getSwitchLogAction broadcast starts a new file, and each copied line
 * is passed on in a getMonitorLogAction broadcast (extra "log").
 */
public abstract class LogService extends Service {

    public abstract String getTags();

    public abstract String getLogDir();

    public abstract String getMonitorLogAction();

    public abstract String getSwitchLogAction();

    private Thread reader;
    private Process logcat;
    private Writer writer;

    private final BroadcastReceiver switchReceiver = new SwitchReceiver();

    final class SwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            openNewFile();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(switchReceiver, new IntentFilter(getSwitchLogAction()));
        openNewFile();
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLog();
            }
        }, "LogService");
        reader.start();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(switchReceiver);
        if (logcat != null) {
            logcat.destroy();
        }
        if (reader != null) {
            reader.interrupt();
        }
        closeFile();
        super.onDestroy();
    }

    synchronized void openNewFile() {
        closeFile();
        String dir = getLogDir();
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        try {
            writer = new FileWriter(new File(folder, name), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    private synchronized void closeFile() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    synchronized void write(String line) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(line);
            writer.write('\n');
            writer.flush();
        } catch (IOException e) {
            closeFile();
        }
    }

    private void readLog() {
        String tags = getTags();
        try {
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            String line;
            while (!Thread.currentThread().isInterrupted() && (line = in.readLine()) != null) {
                if (tags == null || line.contains(tags)) {
                    write(line);
                    sendBroadcast(new Intent(getMonitorLogAction()).putExtra("log", line));
                }
            }
            in.close();
        } catch (IOException ignored) {
            // no log reader on this device
        }
    }
}
