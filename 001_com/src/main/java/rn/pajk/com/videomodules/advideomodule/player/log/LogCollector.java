/*
 * Writes a player session's text log and three binary track files, with messages handled in order
 * on one background HandlerThread. Codes 0 and 1 open a Logger and a Tracker under a shared
 * session folder, pushLog/gameId_<tag>/log_<time>. That folder stays cached until code 3 closes
 * both and clears it. Codes 6 to 8 write the static main or temp ByteBuffer chosen by the matching
 * BufferFlag, then set the matching SaveDone flag. Code 4 renders the record arrays as text tables
 * into the log, code 5 forces buffered data to disk, and codes 9 to 14 write timestamped event
 * lines.
 */
package rn.pajk.com.videomodules.advideomodule.player.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.Formatter;

import com.ixrovo.support.logger.PajkLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Collects player log lines and binary track data into files. The handler callback
 * LogHandlerCallback drives these static methods, and none of this state is synchronized, so keep
 * all calls on that one handler thread.
 */
class LogCollector {

    private static final String TAG_COLLECTOR = "dev";

    private static boolean logEnabled = true;
    private static boolean flushEnabled = true;
    /**
     * Session folder cached by getRootDir. It is set only there and cleared only by stop4Thread,
     * and while it is null the next start builds a fresh log_<time> folder.
     */
    private static File rootDir;

    /**
     * The open text log and binary tracker for the current session. Each is null before its start
     * code, after stop, or when opening failed, and the write paths skip or return false while it
     * is null.
     */
    private static Logger logger;
    private static Tracker tracker;

    private static Handler handler;

    static {
        // Created once when the class loads. The looper handles one message at a time in posting
        // order, so every case in LogHandlerCallback runs serially on this thread.
        HandlerThread thread = new HandlerThread("LogCollector");
        thread.start();
        handler = new Handler(thread.getLooper(), new LogHandlerCallback());
    }




    //--------------------------------------收集开始----------------------------------------------


    static void startLogger4Thread(@NonNull String tag) {
        // The previous logger is flushed and closed before a new one replaces it, so starting
        // twice releases the old writer.
        if (logger != null) {
            logger.close();
            logger = null;
        }

        // Returns null when the storage path cannot be resolved or the folder cannot be created.
        // In that case no logger is opened.
        File dir = getRootDir(tag);
        if (dir == null) {
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#startLogger4Thread logRootDir is null");
            return;
        }

        // When the session folder is reused, log.txt already exists and Logger appends to it.
        File file = new File(dir, "log.txt");
        try {
            logger = new Logger(file);
        } catch (IOException e) {
            e.printStackTrace();
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#startLogger4Thread logger create fail");
        }
    }

    /**
     * 获取游戏观看总目录
     **/
    @Nullable
    private static File getGameRootDir(@NonNull String gameId) {
        // 二级: pushLog
        File dir = FileHelper.getUserSubDir("pushLog");
        if (dir == null) {
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#getGameRootDir logRootDir is null");
            return null;
        }

        // No directory is made here; the mkdirs in getRootDir creates this level along with its
        // parents.
        File gameDir = new File(dir, "gameId_" + gameId);

        return gameDir;
    }

    /**
     * 获取日志收集总目录
     **/
    @Nullable
    private static File getRootDir(@NonNull String gameId) {
        // The first successful call pins the folder. Later gameId values are ignored until
        // stop4Thread clears the cache.
        if (rootDir != null) {
            return rootDir;
        }

        PajkLogger.info(TAG_COLLECTOR, "LogCollector#getRootDir root dir create");
        //  三级：gameId_游戏id
        File levelTwoDir = getGameRootDir(gameId);
        if (null == levelTwoDir) {
            PajkLogger.info(TAG_COLLECTOR, "LogCollector#getRootDir get game root dir fail");
            return null;
        }
        // 四级： log_时间
        String rootFolderName = "log_" + TimeUtil.formatTime(System.currentTimeMillis());
        File dir = new File(levelTwoDir, rootFolderName);
        // An existing directory is reused; otherwise mkdirs builds the whole chain. If a plain
        // file already has the name, mkdirs fails and null is returned without caching anything.
        if ((!dir.exists() || !dir.isDirectory()) && !dir.mkdirs()) {
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#getRootDir tagRootDir mkdirs fail");
            return null;
        }

        rootDir = dir;

        return rootDir;
    }

    /**
     * 采集目录: pushTrack_时间
     */
    @Nullable
    private static File getTrackRootDir(@NonNull String gameId) {
        // Each call makes a new timestamped pushTrack_ folder inside the session folder, so a
        // tracker restart gets fresh bin files unless it falls in the same second.
        File dir = getRootDir(gameId);
        if (dir == null) {
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#getTrackRootDir logRootDir is null");
            return null;
        }

        String rootFolderName = "pushTrack_" + TimeUtil.formatTime(System.currentTimeMillis());
        File file = new File(dir, rootFolderName);
        if ((!file.exists() || !file.isDirectory()) && !file.mkdirs()) {
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#getTrackRootDir tagRootDir mkdirs fail");
            return null;
        }
        return file;
    }

    static void startTracker4Thread(@NonNull String tag) {
        // The old tracker's three channels are closed before new files are opened.
        if (tracker != null) {
            tracker.close();
            tracker = null;
        }

        File dir = getTrackRootDir(tag);
        if (dir == null) {
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#startTracker4Thread trackRootDir is null");
            return;
        }

        File videoFile = new File(dir, "video.bin");
        File audioFile = new File(dir, "audio.bin");
        File speedFile = new File(dir, "speed.bin");


        try {
            // On failure tracker stays null. The track methods then return false, so no SaveDone
            // flag is set.
            tracker = new Tracker(videoFile, audioFile, speedFile);
        } catch (IOException e) {
            e.printStackTrace();
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#startTracker4Thread tracker create fail");
        }

    }


    /**
     * A missing logger or tracker only logs a warning; the other one is still flushed.
     */
    static void flush() {
        if (logger == null) {
            PajkLogger.warn(TAG_COLLECTOR, "LogCollector#flush4Thread logger is null");
        } else {
            logger.flushToFile();
        }

        if (tracker == null) {
            PajkLogger.warn(TAG_COLLECTOR, "LogCollector#flush4Thread tracker is null");
        } else {
            tracker.flushToFile();
        }
    }

    static void stop4Thread() {
        if (logger == null) {
            PajkLogger.warn(TAG_COLLECTOR, "LogCollector#stop4Thread logger is null");
        } else {
            logger.close();
            logger = null;
        }

        if (tracker == null) {
            PajkLogger.warn(TAG_COLLECTOR, "LogCollector#stop4Thread tracker is null");
        } else {
            tracker.close();
            tracker = null;
        }
        PajkLogger.warn(TAG_COLLECTOR, "LogCollector#stop4Thread logRootDir set null");
        // Clearing the cached folder makes the next start code create a new log_ folder.
        rootDir = null;
    }


    //--------------------------------------收集结束----------------------------------------------


    // -------------------------------存储文件开始----------------------------------------------


    static boolean videoBufferFlag = false;
    /**
     * Each BufferFlag picks what codes 6 to 8 write: true means the large main buffer, false the
     * small temp buffer.
     */
    static boolean audioBufferFlag = false;
    static boolean speedBufferFlag = false;
    /**
     * Each SaveDone flag is set true by the handler after its write call returns true. Nothing in
     * this class sets them false.
     */
    static boolean videoSaveDone = true;
    static boolean audioSaveDone = true;
    static boolean speedSaveDone = true;
    private static boolean ready = true;


    /**
     * Writes the chosen buffer to video.bin. flip makes the filled part readable: for example, 300
     * bytes put gives position 300, and flip turns that into position 0, limit 300. clear then
     * resets the buffer for refilling even if the write failed, so unwritten bytes are discarded.
     * Returns false, leaving both buffers untouched, only when no tracker is open.
     */
    static boolean trackVideo4Thread(boolean flag, ByteBuffer byteBuffer, ByteBuffer tempBuffer) {
        if (tracker == null) {
            return false;
        }
        if (flag) {
            try {
                byteBuffer.flip();
                tracker.writeVideo(byteBuffer);
            } catch (IOException ex) {
                PajkLogger.error(TAG_COLLECTOR, "LogCollector#trackVideo4Thread video byteBuffer fail");
            }
            byteBuffer.clear();
        } else {
            try {
                tempBuffer.flip();
                tracker.writeVideo(tempBuffer);
            } catch (IOException ex) {
                PajkLogger.error(TAG_COLLECTOR, "LogCollector#trackVideo4Thread video tempBuffer fail ");
            }
            tempBuffer.clear();
        }

        return true;
    }

    //音频缓存到子Handler存入文件
    static boolean trackAudio4Thread(boolean flag, ByteBuffer byteBuffer, ByteBuffer tempBuffer) {
        if (tracker == null) {
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#trackAudio4Thread tracker is null");
            return false;
        }
        if (flag) {
            try {
                byteBuffer.flip();
                tracker.writeAudio(byteBuffer);
            } catch (IOException ex) {
                PajkLogger.error(TAG_COLLECTOR, "LogCollector#trackAudio4Thread audio byteBuffer fail");
            }
            byteBuffer.clear();
        } else {
            try {
                tempBuffer.flip();
                tracker.writeAudio(tempBuffer);
            } catch (IOException ex) {
                PajkLogger.error(TAG_COLLECTOR, "LogCollector#trackAudio4Thread audio tempBuffer fail");
            }
            tempBuffer.clear();
        }
        return true;
    }

    /**
     * Same sequence again for speed.bin, with the same false return and error log when no tracker
     * is open.
     */
    static boolean trackSpeed4Thread(boolean flag, ByteBuffer byteBuffer, ByteBuffer tempBuffer) {
        if (tracker == null) {
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#trackSpeed4Thread tracker is null");
            return false;
        }
        if (flag) {
            try {
                byteBuffer.flip();
                tracker.writeSpeed(byteBuffer);
            } catch (IOException ex) {
                PajkLogger.error(TAG_COLLECTOR, "LogCollector#trackSpeed4Thread speed byteBuffer fail");
            }
            byteBuffer.clear();
        } else {
            try {
                tempBuffer.flip();
                tracker.writeSpeed(tempBuffer);
            } catch (IOException ex) {
                PajkLogger.error(TAG_COLLECTOR, "LogCollector#trackSpeed4Thread speed tempBuffer fail");
            }
            tempBuffer.clear();
        }
        return true;
    }

    /**
     * Entry capacities: 800 audio entries, half that (400) for video, and 60 for speed.
     */
    private static final int MAX_AUDIO_RECORD_LENGTH = 800;

    private static final int MAX_VIDEO_RECORD_LENGTH = MAX_AUDIO_RECORD_LENGTH / 2;

    private static final int MAX_SPEED_RECORD_LENGTH = 60;

    private static final String TAG_TRACKER = "dev";

    /**
     * Flat ring arrays read by the dump tables. Audio and video hold triples of index value, time
     * in ms and size in bytes; speed holds groups of four: index, time, speed in B/s and size.
     * Sizes are 2400, 1200 and 240 longs.
     */
    static final long[] audioRecords = new long[MAX_AUDIO_RECORD_LENGTH * 3];
    static final long[] videoRecords = new long[MAX_VIDEO_RECORD_LENGTH * 3];
    static final long[] speedRecords = new long[MAX_SPEED_RECORD_LENGTH * 4];

    /**
     * Start offsets handed to the table dumps; the entry at this offset is printed first.
     */
    static int audioIdx = 0;
    static int videoIdx = 0;
    static int speedIdx = 0;

    /**
     * Cleared by code 4 once the tables have been written to the log.
     */
    static boolean dumping = false;

    /**
     * Main buffers hold 10 KiB video, 20 KiB audio and 10 KiB speed; temp buffers hold 1 KiB, 5
     * KiB and 1 KiB. allocate returns heap buffers with position 0 and limit at capacity, ready
     * for filling.
     */
    static ByteBuffer videoBuffer = ByteBuffer.allocate(10 * 1024);
    static ByteBuffer videoTempBuffer = ByteBuffer.allocate(1024);

    static ByteBuffer audioBuffer = ByteBuffer.allocate(20 * 1024);
    static ByteBuffer audioTempBuffer = ByteBuffer.allocate(5 * 1024);

    static ByteBuffer speedBuffer = ByteBuffer.allocate(10 * 1024);
    static ByteBuffer speedTempBuffer = ByteBuffer.allocate(1024);

    /**
     * Owns one FileChannel per track file. Writes pass straight to the channel, flushToFile syncs
     * them to disk and close releases them.
     */
    static class Tracker {

        private File videoFile;
        private FileChannel videoChannel;

        private File audioFile;
        private FileChannel audioChannel;

        private File speedFile;
        private FileChannel speedChannel;

        private Tracker(File videoFile, File audioFile, File speedFile) throws IOException {
            this.videoFile = videoFile;
            // Mode rw creates a missing file and opens it at position 0 without truncating, so
            // writes start at the beginning of any existing file.
            this.videoChannel = new RandomAccessFile(videoFile, "rw").getChannel();
            PajkLogger.warn(TAG_TRACKER, "-----Tracker#open Tracker videoFile:" + videoFile.getAbsolutePath());

            this.audioFile = audioFile;
            this.audioChannel = new RandomAccessFile(audioFile, "rw").getChannel();
            PajkLogger.warn(TAG_TRACKER, "-----Tracker#open Tracker audioFile:" + audioFile.getAbsolutePath());

            this.speedFile = speedFile;
            this.speedChannel = new RandomAccessFile(speedFile, "rw").getChannel();
            PajkLogger.warn(TAG_TRACKER, "-----Tracker#open Tracker speedFile:" + speedFile.getAbsolutePath());
        }


        /**
         * FileChannel.write consumes from the buffer's position up to its limit, so the caller
         * must flip first.
         */
        private void writeVideo(ByteBuffer videoBuffer) throws IOException {
            videoChannel.write(videoBuffer);
        }

        private void writeAudio(ByteBuffer audioBuffer) throws IOException {
            audioChannel.write(audioBuffer);
        }

        private void writeSpeed(ByteBuffer speedBuffer) throws IOException {
            speedChannel.write(speedBuffer);
        }


        private void flushToFile() {
            try {
                // force(false) syncs file content but not metadata. Each channel has its own try
                // so one failure does not skip the others.
                videoChannel.force(false);
            } catch (IOException ex) {
                PajkLogger.warn(TAG_TRACKER, "-----Tracker#flushToFile  force video fail");
            }
            try {
                audioChannel.force(false);
            } catch (IOException ex) {
                PajkLogger.warn(TAG_TRACKER, "-----Tracker#flushToFile  force audio fail");
            }
            try {
                speedChannel.force(false);
            } catch (IOException ex) {
                PajkLogger.warn(TAG_TRACKER, "-----Tracker#flushToFile  force speed fail");
            }
        }

        /**
         * Each channel closes in its own try so one failure still closes the rest. The object
         * cannot write afterwards, and callers drop their reference to it.
         */
        private void close() {
            try {
                videoChannel.close();
            } catch (IOException ex) {
                PajkLogger.warn(TAG_TRACKER, "-----Tracker#close  videoFile close fail");
            }
            PajkLogger.warn(TAG_TRACKER, "-----Tracker#close  videoFile:" + videoFile.getAbsolutePath());

            try {
                audioChannel.close();
            } catch (IOException ex) {
                PajkLogger.warn(TAG_TRACKER, "-----Tracker#close  audioFile close fail");
            }
            PajkLogger.warn(TAG_TRACKER, "-----Tracker#close  audioFile:" + audioFile.getAbsolutePath());

            try {
                speedChannel.close();
            } catch (IOException ex) {
                PajkLogger.warn(TAG_TRACKER, "-----Tracker#close  speedFile close fail");
            }
            PajkLogger.warn(TAG_TRACKER, "-----Tracker#close  speedFile:" + speedFile.getAbsolutePath());
        }

    }



    // -------------------------------存储文件结束----------------------------------------------

    // -------------------------------日志文件开始----------------------------------------------


    static class Logger {

        private File logFile;
        private BufferedWriter writer;

        /**
         * Append mode keeps existing lines when log.txt is already there; otherwise a new file is
         * created. Lines sit in the BufferedWriter until flushToFile or close.
         */
        private Logger(File logFile) throws IOException {
            this.logFile = logFile;
            if (logFile.exists()) {
                this.writer = new BufferedWriter(new FileWriter(logFile, true));
            } else {
                this.writer = new BufferedWriter(new FileWriter(logFile));
            }
            PajkLogger.warn(TAG_COLLECTOR, "-----Logger#open Logger logFile:" + logFile.getAbsolutePath());
        }

        /**
         * 保存文件
         **/
        private void writeLine(String line) throws IOException {
            // Writes the whole string, then the platform line separator.
            writer.write(line, 0, line.length());
            writer.newLine();
        }

        private void flushToFile() {
            try {
                writer.flush();
            } catch (IOException ex) {
                PajkLogger.warn(TAG_COLLECTOR, "-----Logger#flushToFile  flush fail");
            }
        }


        /**
         * Flushes before closing so buffered lines reach the file even if close then fails. Both
         * failures are only logged.
         */
        private void close() {
            try {
                writer.flush();
            } catch (IOException ex) {
                PajkLogger.warn(TAG_COLLECTOR, "-----Logger#close  flush fail");
            }
            try {
                writer.close();
            } catch (IOException ex) {
                PajkLogger.warn(TAG_COLLECTOR, "-----Logger#close  logFile close fail");
            }
            PajkLogger.warn(TAG_COLLECTOR, "-----Logger#close  logFile:" + logFile.getAbsolutePath());
        }

    }

    /**
     * Drops the line without notice when no logger is open, for example before code 0 or after
     * code 3.
     */
    static void log4Thread(String log) {
        if (logger == null) {
            return;
        }
        try {
            logger.writeLine(log);
        } catch (IOException ex) {
            ex.printStackTrace();
            PajkLogger.error(TAG_COLLECTOR, "LogCollector#log4Thread log fail");
        }
    }


    /**
     * Prints one row per triple, walking the ring from offset idx and wrapping to 0 after the last
     * triple. For audio (2400 slots) starting at idx 3, rows cover 3, 6, ..., 2397, then 0, so 800
     * rows. Each row shows the index value, the gap to the previous triple's time, and the size.
     */
    static void appendTimeSizeTable(String name, StringBuilder sb, long[] data, int idx) {
        sb.append(name + "--IDX--TIME(ms)---------SIZE(B)-----------\r\n");
        for (int i = 0; i < data.length; i += 3) {
            if (idx < 1) {
                // At offset 0 the previous triple is the last one, so the gap subtracts
                // data[length - 2], that triple's time slot.
                sb.append(String.format(Locale.CHINA, "% 8d:% 5d, % 16d\r\n", data[idx], data[idx + 1] - data[data.length - 2], data[idx + 2]));
                idx += 3;
            } else if (idx >= data.length - 3) {
                // Last triple: idx += 2 inside the call still reads this triple's size slot, and
                // idx then wraps to 0 for the next row.
                sb.append(String.format(Locale.CHINA, "% 8d:% 5d, % 16d\r\n", data[idx], data[idx + 1] - data[idx - 2], data[idx += 2]));
                idx = 0;
            } else {
                sb.append(String.format(Locale.CHINA, "% 8d:% 5d, % 16d\r\n", data[idx], data[idx + 1] - data[idx - 2], data[idx + 2]));
                idx += 3;
            }
        }
    }

    /**
     * Same ring walk in groups of four: speedRecords' 240 slots give 60 rows. The speed column
     * prints B/s and, in parentheses, that value divided by 1024 with integer division, so 51200
     * shows as 50.
     */
    static void appendSpeedTable(String name, StringBuilder sb, long[] data, int idx) {
        sb.append(name + "--IDX-----TIME(ms)------SPEED(B/s,k/s)------SIZE(B)-----------\r\n");
        for (int i = 0; i < data.length; i += 4) {
            if (idx < 1) {
                // At offset 0 the gap subtracts data[length - 3], the time slot of the last group.
                sb.append(String.format(Locale.CHINA, "% 8d: % 5d, % 12d(% 3d), % 16d\r\n", data[idx], data[idx + 1] - data[data.length - 3], data[idx + 2], data[idx + 2] / 1024, data[idx + 3]));
                idx += 4;
            } else if (idx >= data.length - 4) {
                // Last group: idx += 3 inside the call still reads this group's size slot, and idx
                // then wraps to 0.
                sb.append(String.format(Locale.CHINA, "% 8d: % 5d, % 12d(% 3d), % 16d\r\n", data[idx], data[idx + 1] - data[idx - 3], data[idx + 2], data[idx + 2] / 1024, data[idx += 3]));
                idx = 0;
            } else {
                sb.append(String.format(Locale.CHINA, "% 8d: % 5d, % 12d(% 3d), % 16d\r\n", data[idx], data[idx + 1] - data[idx - 3], data[idx + 2], data[idx + 2] / 1024, data[idx + 3]));
                idx += 4;
            }
        }
    }

    /**
     * Each thread gets its own SimpleDateFormat through the ThreadLocal, since one instance cannot
     * be shared between threads. The pattern renders like [09:05:03 042].
     */
    static SimpleDateFormat getDateFormat() {
        SimpleDateFormat dateFormat = dateFormatCache.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("[HH:mm:ss SSS]", Locale.CHINA);
            dateFormatCache.set(dateFormat);
        }
        return dateFormat;
    }

    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    /**
     * Stamps the current time and queues the text as code 2, so the file write happens on the
     * handler thread.
     */
    public static void postLog(String timeStr) {
        // Can be called from any thread: formatting uses the caller's own format instance, and
        // posting to a Handler is thread-safe.
        String time = getDateFormat().format(System.currentTimeMillis());
        handler.obtainMessage(2, 0, 0, time + timeStr).sendToTarget();
    }

    /**
     * Dispatches on msg.what; codes 0 and 1 expect the tag String in obj. Returning false lets the
     * Handler's own handleMessage run as well, and on a plain Handler that does nothing.
     */
    static final class LogHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogCollector.startLogger4Thread((String) msg.obj);
                    break;
                case 1:
                    LogCollector.startTracker4Thread((String) msg.obj);
                    break;


                case 2:
                    LogCollector.log4Thread((String) msg.obj);
                    break;

                case 3:
                    LogCollector.stop4Thread();
                    break;


                case 4:
                    // The 2400-char capacity is only a sizing hint; the builder grows as rows are
                    // appended.
                    StringBuilder sb = new StringBuilder(LogCollector.audioRecords.length);
                    sb.append("\r\n=================================收集信息================================\r\n");
                    LogCollector.appendTimeSizeTable("音频:", sb, LogCollector.audioRecords, LogCollector.audioIdx);
                    LogCollector.appendTimeSizeTable("\r\n视频:", sb, LogCollector.videoRecords, LogCollector.videoIdx);
                    LogCollector.appendSpeedTable("\r\n速度:", sb, LogCollector.speedRecords, LogCollector.speedIdx);
                    // The whole dump is written as one log entry before dumping is cleared.
                    LogCollector.log4Thread(sb.toString());
                    LogCollector.dumping = false;
                    break;
                case 5:
                    LogCollector.flush();
                    break;


                case 6:
                    // postLog queues the finish line behind this message, so it is written later.
                    // The SaveDone flag is set right away, before that line is written.
                    if (LogCollector.trackVideo4Thread(LogCollector.videoBufferFlag, LogCollector.videoBuffer, LogCollector.videoTempBuffer)) {
                        LogCollector.postLog("track video save finish");
                        LogCollector.videoSaveDone = true;
                    }
                    break;
                case 7:
                    if (LogCollector.trackAudio4Thread(LogCollector.audioBufferFlag, LogCollector.audioBuffer, LogCollector.audioTempBuffer)) {
                        LogCollector.postLog("track audio save finish");
                        LogCollector.audioSaveDone = true;
                    }
                    break;
                case 8:
                    if (LogCollector.trackSpeed4Thread(LogCollector.speedBufferFlag, LogCollector. speedBuffer, LogCollector.speedTempBuffer)) {
                        LogCollector.postLog("track speed save finish");
                        LogCollector.speedSaveDone = true;
                    }
                    break;


                // Codes 9 and 10 share one format. obj is a label, arg1 an index, and arg2 a byte
                // count that Formatter.formatFileSize shows as a readable size using the shared
                // Context.
                case 9:
                case 10:
                    int dropNum = msg.arg1;
                    int soonNum = msg.arg2;
                    String timeStr = (String) msg.obj;
                    // The timestamp is the message's getWhen value, formatted with the same
                    // pattern that postLog uses.
                    LogCollector.log4Thread(LogCollector.getDateFormat().format(msg.getWhen()) + timeStr + " 来得太慢 idx:" + dropNum + " " + Formatter.formatFileSize(AppCfg.getContext(), soonNum));
                    break;
                case 11:
                    LogCollector.log4Thread(LogCollector.getDateFormat().format(msg.getWhen()) + "RTMP 连接过久");
                    break;
                case 12:
                    // obj is joined by string concatenation, so any object prints in its string
                    // form and null prints as null.
                    Object maxSize = msg.obj;
                    LogCollector.log4Thread(LogCollector.getDateFormat().format(msg.getWhen()) + "发送数据过慢 PN:" + maxSize);
                    break;
                case 13:
                    LogCollector.log4Thread(LogCollector.getDateFormat().format(msg.getWhen()) + "视频编码数据过慢");
                    break;
                case 14:
                    LogCollector.log4Thread(LogCollector.getDateFormat().format(msg.getWhen()) + "音频编码数据过慢");
                    break;


            }
            return false;
        }
    }
}
