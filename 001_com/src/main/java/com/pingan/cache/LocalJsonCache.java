package com.pingan.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Objects kept as JSON files (one per key) under the app's files folder. Loading and saving run
 * on a background thread; the callback hears of each on the main thread: onParse with the object
 * read (null when there is none or it does not parse), onSave when written.
 */
public class LocalJsonCache<T> {

    public interface Callback<T> {
        void onParse(String key, T value);

        void onSave(String key);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private final File dir;
    private Callback<T> callback;

    public LocalJsonCache(Context context) {
        this(context, "json_cache");
    }

    protected LocalJsonCache(Context context, String dirName) {
        dir = new File(context.getApplicationContext().getFilesDir(), dirName);
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void load(final String key, final Class<T> clazz) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T value = loadSync(key, clazz);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        Callback<T> cb = callback;
                        if (cb != null) {
                            cb.onParse(key, value);
                        }
                    }
                });
            }
        });
    }

    public void save(final String key, final T value) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                saveSync(key, value);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        Callback<T> cb = callback;
                        if (cb != null) {
                            cb.onSave(key);
                        }
                    }
                });
            }
        });
    }

    /**
     * The object stored under the key, read on the caller's thread; null when there is none.
     */
    public T loadSync(String key, Class<T> clazz) {
        File file = fileOf(key);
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
            return GSON.fromJson(out.toString("UTF-8"), clazz);
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Writes the object under the key on the caller's thread; null removes the key.
     */
    public boolean saveSync(String key, T value) {
        File file = fileOf(key);
        if (value == null) {
            return !file.exists() || file.delete();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(GSON.toJson(value).getBytes("UTF-8"));
            out.close();
            out = null;
            return tmp.renameTo(file);
        } catch (Exception e) {
            return false;
        } finally {
            close(out);
        }
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key).replace('/', '_') + ".json");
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
