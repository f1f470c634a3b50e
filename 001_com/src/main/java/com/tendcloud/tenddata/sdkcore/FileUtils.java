/*
 * Whole-file text read and write helpers, plus a dated, encrypted log on external storage.
 * logAsync passes a message through LogTask to CommonUtils' single-thread executor, and that task
 * calls writeDailyLog. writeDailyLog prunes old daily files, encrypts the message with AesCipher
 * and adds it to today's file. One executor thread runs every LogTask, so log writes happen in
 * submission order and never overlap.
 */
package com.tendcloud.tenddata.sdkcore;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public static String formatTimestamp(long timestamp) {
        return formatMillis(String.valueOf(timestamp));
    }

    /**
     * Creates the file when it is absent and joins its lines with no separator, so a file with
     * lines "a" and "b" reads back as "ab". After an IOException it returns whatever was read so
     * far.
     */
    public static String readFile(String fileName) {
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(fileName);
            if(!file.exists()) {
                file.createNewFile();
            }
            reader = new BufferedReader(new FileReader(file));
            for(String line = reader.readLine(); line != null; line = reader.readLine()) {
                content.append(line);
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            closeQuietly(null, reader);
        }
        return content.toString();
    }

    /**
     * Nothing is queued when Flags.enabled is false. Otherwise the write runs later on the
     * executor thread, and the caller does not wait for it.
     */
    public static void logAsync(Context context, String logMessage) {
        if(!Flags.enabled) {
            return ;
        }

        CommonUtils.execute(new LogTask(context, logMessage));
    }

    /**
     * Either argument may be null. If closing the writer throws, the reader is left open.
     */
    public static void closeQuietly(Writer writer, Reader reader) {
        try {
            if(writer != null) {
                writer.close();
            }
            if(reader != null) {
                reader.close();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void writeFile(String fileName, String content) {
        writeFileWithMode(fileName, content, false);
    }

    /**
     * When append is false, the file is truncated first. Closing the BufferedWriter flushes it and
     * closes fileWriter; the close in finally is then a no-op, but it closes fileWriter when write
     * throws.
     */
    public static void writeFileWithMode(String fileName, String content, boolean append) {
        FileWriter fileWriter = null;
        try {
            File file = new File(fileName);
            if(!file.exists()) {
                file.createNewFile();
            }
            fileWriter = new FileWriter(file.getAbsoluteFile(), append);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            writer.write(content);
            writer.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            closeQuietly(fileWriter, null);
        }
    }

    /**
     * Returns null for null, empty or non-digit input. A negative value such as "-5" gives null
     * because '-' is not a digit.
     */
    public static String formatMillis(String str) {
        if(!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
            SimpleDateFormat format = new SimpleDateFormat("", Locale.getDefault());
            return format.format(new Date(Long.parseLong(str)));
        } else {
            return null;
        }
    }

    /**
     * Does nothing unless WRITE_EXTERNAL_STORAGE is granted and the external storage state is
     * "mounted".
     */
    static void writeDailyLog(Context context, String message) {
        boolean isGranted = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        String state = Environment.getExternalStorageState();
        if(!isGranted || !"mounted".equals(state)) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        File logDir = context.getExternalFilesDir("");
        if(logDir == null) {
            logDir = new File(Environment.getExternalStorageDirectory(), "");
        }
        Calendar currentDate = Calendar.getInstance();
        if(!logDir.exists()) {
            logDir.mkdirs();
        } else {
            Calendar fileDate = Calendar.getInstance();
            File[] files = logDir.listFiles();
            if(files != null) {
                for(File file : files) {
                    try {
                        String fileName = file.getName();
                        Date date = sdf.parse(fileName.replace(".txt", ""));
                        fileDate.setTime(date);
                        // Files named yyyy-MM-dd.txt that are more than three days old by day of
                        // year are deleted: if today is day 100, a file from day 96 goes
                        // (100-96=4) but one from day 97 stays. Names that fail to parse throw
                        // here and are skipped.
                        int daysDiff = currentDate.get(Calendar.DAY_OF_YEAR) - fileDate.get(Calendar.DAY_OF_YEAR);
                        if(daysDiff > 3) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        try {
            // If encryption fails, the message is written as plain text.
            message = AesCipher.encrypt(message);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        File logFile = new File(logDir, sdf.format(currentDate.getTime()) + ".txt");
        // A newly created file falls through to the overwrite below, so its first entry has no
        // leading newline.
        if(!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            // 5242880 is 5 x 1024 x 1024 bytes.
            long maxFileSize = 5242880L; // 5MB

            if(logFile.length() <= maxFileSize) {
                // File is within size limit, append with newline
                writeFileWithMode(logFile.getAbsolutePath(), "\n" + message, true);
                return;
            }
        }
        // New file or file over the size limit: overwrite
        writeFileWithMode(logFile.getAbsolutePath(), message, false);
    }
}
