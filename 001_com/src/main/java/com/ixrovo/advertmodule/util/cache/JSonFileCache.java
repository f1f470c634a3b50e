/*
 * Stores objects as text files in one cache directory and reads them back. Saving turns the value
 * into text (a String unchanged, anything else through fastjson), writes it to a temporary file
 * under a file lock, then renames it to the key. Loading reads the whole file as UTF-8 and maps a
 * JSON object onto the requested class. The directory is a static field, so the first constructor
 * call with a context fixes it for every later instance. The Runnable classes wrap the save, load,
 * delete and clear paths with their listeners.
 */
package com.ixrovo.advertmodule.util.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixrovo.advertmodule.util.MD5Utils;
import com.ixrovo.advertmodule.util.startup.FileUtil;
import com.ixrovo.support.logger.PajkLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.json.JSONObject;

/**
 * Json文件缓存，用于对Object 转为json字符串保存文件
 */
public class JSonFileCache {

    /**
     * Shared by all instances; a value set before the first constructor call is kept by the
     * constructor.
     */
    public static String cacheDir;

    /**
     * The files lie in the app's cache folder unless cacheDir was set before.
     */
    public JSonFileCache(Context context) {
        // Only an empty value is filled in, so a directory set earlier stays, and a null context
        // leaves it unset.
        if (TextUtils.isEmpty(cacheDir) && context != null) {
            cacheDir = context.getCacheDir().getAbsolutePath();
        }
    }

    /** Writes data (a String as it is, else as JSON) to the file named key. */
    public void save(String key, Object data) {
        saveFile(key, data, null);
    }

    /** Reads the file named key back as clazz; null when there is none or it can't be read. */
    public <T> T load(String key, Class<T> clazz) {
        return loadFile(key, clazz, null);
    }

    /**
     * Runs clear when clearAll is set, else deletes the single file for key; cache must be
     * assigned before run, since run calls through it.
     */
    private class RemoveThread implements Runnable {
        String key;
        boolean clearAll;
        FileDeleteListener listener;
        JSonFileCache cache;

        @Override
        public void run() {
            if (clearAll) {
                cache.clear(listener);
            } else {
                cache.deleteFile(key, listener);
            }
        }
    }

    /**
     * Hands its fields to saveFile; cache must be set before run, and a failure ends in a log
     * entry without a listener call.
     */
    private class SaveThread implements Runnable {
        String key;
        Object data;
        FileSaveListener listener;
        JSonFileCache cache;

        @Override
        public void run() {
            cache.saveFile(key, data, listener);
        }
    }

    /**
     * Hands its fields to loadFile; the listener gets null on a read or parse error but is not
     * called at all when the file is missing.
     */
    private class ParseThread<T> implements Runnable {
        String key;
        Class<T> clazz;
        FileLoadListener listener;
        JSonFileCache cache;

        @Override
        public void run() {
            cache.loadFile(key, clazz, listener);
        }
    }

    /**
     * Returns the MD5 of key through MD5Utils, or null for a null or empty key.
     */
    private String md5Key(String key) {
        if (!TextUtils.isEmpty(key)) {
            return MD5Utils.md5(key);
        }
        return null;
    }

    private void saveFile(String key, Object data, FileSaveListener listener) {
        FileChannel fileChannel = null;
        String fileStr = null;
        FileLock lock = null;
        try {
            // A String is written without quoting; any other object becomes fastjson text.
            if (String.class.isInstance(data)) {
                fileStr = data.toString();
            } else {
                fileStr = JSON.toJSONString(data);
            }
            // The key is used as the file name as given, as loadFile and deleteFile use it.
            File file = new File(cacheDir, key + ".tmp");
            FileUtil.prepareFile(file.getAbsolutePath());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileChannel = fileOutputStream.getChannel();
            // The exclusive lock is held through the write and the rename and is released only in
            // finally.
            lock = fileChannel.lock();
            // getBytes uses the platform default charset, UTF-8 on Android, which matches the
            // decoding in loadFile.
            fileChannel.write(ByteBuffer.wrap(fileStr.getBytes()));
            // The text is written under key.tmp and only then moved to the name that loadFile and
            // deleteFile look up.
            file.renameTo(new File(cacheDir, key)); // 保存完毕后修改掉临时文件名
            if (listener != null) {
                listener.onFileSaved(file.getAbsolutePath(), fileStr);
            }
            PajkLogger.log("JSonFileCache", "save file path====>" + file.getAbsolutePath());
        } catch (Exception e) {
            // Every exception is logged and swallowed, so save gives the caller no sign of
            // failure.
            PajkLogger.logException("JSonFileCache", "asasdasd", e);
        } finally {
            try {
                if (lock != null) {
                    lock.release();
                }
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (Exception e) {
                // ignored
            }

        }
    }

    private <T> T loadFile(String key, Class<T> clazz, FileLoadListener listener) {
        long time = System.currentTimeMillis();
        String jsonString = null;
        T object = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        File file = new File(cacheDir, key);
        FileInputStream inputStream = null;
        try {
            // A missing file returns null before any listener call; the finally block still runs
            // with a null stream.
            if (file.exists()) {
                inputStream = new FileInputStream(file);
            } else {
                return null;
            }
            int length;
            byte[] byteBuffer = new byte[1024];
            // Reads in 1024-byte chunks until end of stream and decodes only once the whole file
            // is collected, so a multi-byte character split across chunks stays whole.
            while ((length = inputStream.read(byteBuffer)) != -1) {
                byteArrayOutputStream.write(byteBuffer, 0, length);
            }
            jsonString = byteArrayOutputStream.toString("utf-8");
            // The raw text is kept only when clazz accepts a String; otherwise text that is not a
            // JSON object yields null.
            object = clazz.isInstance(jsonString) ? clazz.cast(jsonString) : null;
            // Only text that parses as a JSON object is mapped to clazz. A JSON array or a plain
            // string falls through to the result above.
            if (toJsonObject(jsonString) != null) {
                object = JSON.parseObject(jsonString, clazz);
            }
            // The listener sees the value that is returned; for example [1,2] read as List.class
            // gives null, since that text is neither a List instance nor a JSON object.
            if (listener != null) {
                listener.onFileLoaded(file.getAbsolutePath(), object);
            }


        } catch (Exception e) {
            // Read errors and fastjson mapping errors end here: the listener gets null and null is
            // returned.
            PajkLogger.logException("JSonFileCache", "Parser json failed====>>", e);
            if (listener != null) {
                listener.onFileLoaded(file.getAbsolutePath(), null);
            }
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (Exception e) {
                // ignored
            }

        }
        return object;
    }

    /**
     * Serves only as a test: org.json builds an object or throws, and the failure is logged with
     * the full text and turned into null.
     */
    private JSONObject toJsonObject(String value) {
        JSONObject json = null;
        try {
            json = new JSONObject(value);
        } catch (Exception e) {
            PajkLogger.log("JSonFileCache", "Error json to parse:" + value);
        }
        return json;
    }

    /**
     * A null or empty key does nothing and calls no listener; otherwise onFinish follows whether
     * or not the file existed.
     */
    public void deleteFile(String key, FileDeleteListener listener) {
        String fileName = key;
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(cacheDir, fileName);
            try {
                if (file.exists()) {
                    file.delete();
                    if (listener != null) {
                        listener.onFileDeleted(file.getAbsolutePath());
                    }
                }
            } finally {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    }

    /**
     * Deletes every entry directly in cacheDir, .tmp files included; a subdirectory goes only if
     * it is empty.
     */
    public void clear(FileDeleteListener listener) {
        File[] files = new File(cacheDir).listFiles();
        // listFiles gives null when cacheDir is missing or not a directory; then not even onFinish
        // is called.
        if (files == null) {
            return;
        }

        try {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                // The result of delete is not checked, so onFileDeleted is reported for each entry
                // tried.
                f.delete();
                if (listener != null) {
                    listener.onFileDeleted(f.getAbsolutePath());
                }
            }
        } finally {
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * loadFile uses this type raw, so T is not checked against the clazz passed there.
     */
    public interface FileLoadListener<T> {
        void onFileLoaded(String path, T result);
    }

    /**
     * onFinish comes from a finally block after the onFileDeleted calls, so it follows even when a
     * delete throws.
     */
    public interface FileDeleteListener {
        void onFileDeleted(String path);

        void onFinish();
    }

    public interface FileSaveListener {
        void onFileSaved(String path, String data);
    }
}
