package com.pingan.papd.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects kept between screens in the app's files, each under a key: put keeps one (null drops
 * it), readObject gives it back (null when none is kept).
 */
public class CacheStore {

    private static File file(Context context, String key) {
        File dir = new File(context.getFilesDir(), "cache_store");
        dir.mkdirs();
        return new File(dir, key);
    }

    public static void put(Context context, String key, Object value) {
        File file = file(context, key);
        if (value == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject((Serializable) value);
        } catch (Exception e) {
            file.delete();
        }
    }

    public static Object readObject(Context context, String key) {
        File file = file(context, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
