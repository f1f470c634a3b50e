package com.pingan.papd.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objects the app keeps between starts under a key (cleared alarms, pinned chats, the current chat
 * item): each is written with Java serialization to a file of that key in the app's files folder.
 * Putting null removes the key.
 */
public class CacheStore {

    private static File fileOf(Context context, String key) {
        return new File(context.getFilesDir(), "cache_store_" + key);
    }

    public static synchronized void put(Context context, String key, Object value) {
        File file = fileOf(context, key);
        if (value == null) {
            file.delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The object stored under the key, or null when there is none or it can't be read. */
    public static synchronized Object readObject(Context context, String key) {
        File file = fileOf(context, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
