package com.ixrovo.advertmodule.util.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovo.support.logger.PajkLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Objects kept as JSON files under the app's files folder, one folder per cache name and one
 * file per key. Reads and writes run on the caller's thread.
 */
public class LocalJsonCache<T> {

    private static final String TAG = "LocalJsonCache";

    private final File dir;

    public LocalJsonCache(Context context, String name) {
        dir = new File(new File(context.getFilesDir(), "json_cache"), name);
    }

    /**
     * The object stored under the key, or null when there is none or it does not parse.
     */
    public T syncLoad(String key, Class<T> clazz) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(out.toString("UTF-8"), clazz);
        } catch (Exception e) {
            PajkLogger.error(TAG, "load " + key + " failed: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Writes the object under the key; a null object removes the key.
     */
    public boolean syncSave(String key, T data) {
        if (data == null) {
            remove(key);
            return true;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File tmp = new File(dir, key + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(JSON.toJSONString(data).getBytes("UTF-8"));
            out.close();
            out = null;
            return tmp.renameTo(new File(dir, key));
        } catch (Exception e) {
            PajkLogger.error(TAG, "save " + key + " failed: " + e);
            return false;
        } finally {
            close(out);
        }
    }

    public void remove(String key) {
        File file = new File(dir, key);
        if (file.exists()) {
            file.delete();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
