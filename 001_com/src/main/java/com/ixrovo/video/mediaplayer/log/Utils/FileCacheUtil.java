/*
 * Saves a log queue to one file in external storage by Java serialization and reads it back. Reads
 * and writes share a ReentrantLock, so they do not interleave on the file. read2Data returns an
 * empty queue of capacity 1024 when the file is missing, empty or unreadable. Deserialization
 * resolves only the classes that a serialized LinkedBlockingQueue of strings needs.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import android.os.Environment;

import com.ixrovo.video.mediaplayer.log.LogCenter.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileCacheUtil {
    /**
     * The single cache file; its location is fixed when the class loads.
     */
    private static String path = Environment.getExternalStorageDirectory().getPath() + "/player_upload_log.txt";
    /**
     * Guards the file in read2DataFromFile and write2Data; the synchronized methods use the class
     * monitor, which is a separate lock.
     */
    private static Lock lock = new ReentrantLock();
    private static final String TAG = "FileCacheUtil";
    /** The classes of the LinkedBlockingQueue<String> that write2Data stores; reading resolves no other. */
    private static final List<String> QUEUE_CLASSES = Arrays.asList("java.util.concurrent.LinkedBlockingQueue",
            "java.util.concurrent.atomic.AtomicInteger", "java.lang.Number",
            "java.util.concurrent.locks.ReentrantLock", "java.util.concurrent.locks.ReentrantLock$Sync",
            "java.util.concurrent.locks.ReentrantLock$NonfairSync",
            "java.util.concurrent.locks.AbstractQueuedSynchronizer",
            "java.util.concurrent.locks.AbstractQueuedSynchronizer$ConditionObject",
            "java.util.concurrent.locks.AbstractOwnableSynchronizer");

    /**
     * Checks for a non-empty file first, so a missing file yields an empty queue without any
     * attempt to open it.
     */
    public static synchronized BlockingQueue<String> read2Data(){
        if (isFileHasLog()) {
            return read2DataFromFile();
        } else {
            return new LinkedBlockingQueue<>(1024);
        }
    }

    /**
     * Any failure to open, read, validate or cast is swallowed and yields an empty queue of
     * capacity 1024; a queue that was read keeps the capacity it was saved with.
     */
    public static BlockingQueue<String> read2DataFromFile() {
        lock.lock();
        BlockingQueue<String> queue = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(path);
            ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Rejects any class outside QUEUE_CLASSES before it is loaded, and that
                    // rejection fails the whole read.
                    if (!QUEUE_CLASSES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "not a class of the log queue");
                    }
                    return super.resolveClass(desc);
                }
            };
            queue = (BlockingQueue<String>) ois.readObject();
            ois.close();
            fis.close();
            // Nulling the streams after a clean close keeps the finally block from closing them a
            // second time.
            ois = null;
            fis = null;
        } catch (Exception e1) {
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Unlocking in finally releases the lock even when the read fails.
            lock.unlock();
        }
        if (queue == null) {
            queue = new LinkedBlockingQueue<>(1024);
        }
        LogUtils.i(TAG,"从文件读取日志:" + queue.size());
        return queue;
    }


    /**
     * Overwrites the file with the whole queue, including its capacity; write errors are
     * swallowed, so the caller cannot tell whether the save worked.
     */
    public static void write2Data(BlockingQueue<String> queue) {
        LogUtils.i(TAG,"写入日志到文件：" + queue.size() );
        lock.lock();
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = new FileOutputStream(path);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(queue);
            oos.flush();
            oos.close();
            fos.close();
            oos = null;
            fos = null;
        } catch (Exception e2) {
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lock.unlock();
        }
    }


    /**
     * A zero-length file counts as holding no log.
     */
    private static synchronized boolean isFileHasLog() {
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            LogUtils.i(TAG,"日志缓存文件存在");
            return true;
        } else {
            LogUtils.i(TAG,"日志缓存文件不存在");
            return false;
        }
    }

    /**
     * Returns false when the file is absent or when deletion fails.
     */
    public static synchronized boolean deleteLogFile() {
        File file = new File(path);
        if (file.exists()) {
            LogUtils.i(TAG,"日志文件被删除  deleteLogFile");
            return file.delete();
        } else {
            LogUtils.i(TAG,"日志文件删除失败");
            return false;
        }
    }
}
