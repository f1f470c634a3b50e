package com.fenrenix.adpush.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The push module's settings, kept in the kv table of mpush.db (DbHelper).
 */
public class ConfigStore {

    public static final String TAG = "PAPush.ConfigStore";

    private static DbHelper dbHelper;

    public static synchronized void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context.getApplicationContext());
        }
    }

    /**
     * The stored value, or null when the key is not set (or init has not run).
     */
    public static synchronized String get(String key) {
        if (dbHelper == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query("kv", new String[]{"v"}, "k = ?", new String[]{key}, null, null, null);
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            PushLog.logError(TAG, e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static synchronized void put(String key, String value) {
        if (dbHelper == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("k", key);
            values.put("v", value);
            dbHelper.getWritableDatabase().insertWithOnConflict("kv", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            PushLog.logError(TAG, e.getMessage());
        }
    }
}
