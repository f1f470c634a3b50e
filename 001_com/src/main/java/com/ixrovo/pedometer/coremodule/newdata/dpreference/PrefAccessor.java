/*
 * Reads and writes preference values through PreferenceProvider. The store name, key and an access
 * type code are encoded into a content URI by PreferenceProvider.buildUri. Reads query that URI
 * and take the "value" column of the first row. Writes send the key and value as ContentValues
 * through update, while remove and clear go through delete. Each cursor is passed to IOUtils.close
 * before the value is returned.
 */
package com.ixrovo.pedometer.coremodule.newdata.dpreference;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 通过PreferenceProvider读写配置。
 * 访问类型：1 boolean, 2 string, 3 int, 4 long, 5 float, 6 clear, 7 contains
 */
class PrefAccessor {

    public static String getString(Context context, String name, String key, String defaultValue) {
        Uri uri = PreferenceProvider.buildUri(context, name, key, 2);
        String value = defaultValue;
        // A null cursor, which ContentResolver returns when the provider cannot be reached, or a
        // cursor with no rows leaves value at defaultValue.
        Cursor preferenceCursor = context.getContentResolver().query(uri, null, null, null, null);
        if ((preferenceCursor != null) && (preferenceCursor.moveToFirst())) {
            value = preferenceCursor.getString(preferenceCursor
                    .getColumnIndex("value"));
        }
        IOUtils.close(preferenceCursor);
        return value;
    }

    public static int getInt(Context context, String name, String key, int defaultValue) {
        Uri uri = PreferenceProvider.buildUri(context, name, key, 3);
        int value = defaultValue;
        Cursor preferenceCursor = context.getContentResolver().query(uri, null, null, null, null);
        if (preferenceCursor != null && preferenceCursor.moveToFirst()) {
            value = preferenceCursor.getInt(preferenceCursor
                    .getColumnIndex("value"));
        }
        IOUtils.close(preferenceCursor);
        return value;
    }

    public static long getLong(Context context, String name, String key, long defaultValue) {
        Uri uri = PreferenceProvider.buildUri(context, name, key, 4);
        long value = defaultValue;
        Cursor preferenceCursor = context.getContentResolver().query(uri, null, null, null, null);
        if (preferenceCursor != null && preferenceCursor.moveToFirst()) {
            value = preferenceCursor.getLong(preferenceCursor
                    .getColumnIndex("value"));
        }
        IOUtils.close(preferenceCursor);
        return value;
    }

    public static float getFloat(Context context, String name, String key, float defaultValue) {
        Uri uri = PreferenceProvider.buildUri(context, name, key, 5);
        float value = defaultValue;
        Cursor preferenceCursor = context.getContentResolver().query(uri, null, null, null, null);
        if (preferenceCursor != null && preferenceCursor.moveToFirst()) {
            value = preferenceCursor.getFloat(preferenceCursor
                    .getColumnIndex("value"));
        }
        IOUtils.close(preferenceCursor);
        return value;
    }

    /**
     * Booleans travel as integers. The default is encoded as 1 or 0 and the provider's value
     * column is read with getInt. Only 1 maps back to true, so a stored 0, 2 or -1 all read as
     * false. For example, defaultValue true with no row keeps value at 1 and returns true.
     */
    public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        Uri uri = PreferenceProvider.buildUri(context, name, key, 1);
        int value = defaultValue ? 1 : 0;
        Cursor preferenceCursor = context.getContentResolver().query(uri, null, null, null, null);
        if (preferenceCursor != null && preferenceCursor.moveToFirst()) {
            value = preferenceCursor.getInt(preferenceCursor
                    .getColumnIndex("value"));
        }
        IOUtils.close(preferenceCursor);
        return (value == 1);
    }

    public static void remove(Context context, String name, String key) {
        // Deletion is sent with the string type code 2 rather than a code of its own; only the
        // delete call separates it from a string read or write on the same URI.
        Uri uri = PreferenceProvider.buildUri(context, name, key, 2);
        context.getContentResolver().delete(uri, null, null);
    }

    public static void putString(Context context, String name, String key, String value) {
        // Writes go through update rather than insert, and the key travels both in the URI and in
        // the ContentValues next to the value.
        Uri uri = PreferenceProvider.buildUri(context, name, key, 2);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        context.getContentResolver().update(uri, values, null, null);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        Uri uri = PreferenceProvider.buildUri(context, name, key, 1);
        ContentValues values = new ContentValues();
        values.put("key", key);
        // The boolean goes into ContentValues as a Boolean object, whereas getBoolean reads the
        // provider's reply as an int of 1 or 0.
        values.put("value", value);
        context.getContentResolver().update(uri, values, null, null);
    }

    public static void putInt(Context context, String name, String key, int value) {
        Uri uri = PreferenceProvider.buildUri(context, name, key, 3);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        context.getContentResolver().update(uri, values, null, null);
    }

    public static void putLong(Context context, String name, String key, long value) {
        Uri uri = PreferenceProvider.buildUri(context, name, key, 4);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        context.getContentResolver().update(uri, values, null, null);
    }

    public static void putFloat(Context context, String name, String key, float value) {
        Uri uri = PreferenceProvider.buildUri(context, name, key, 5);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        context.getContentResolver().update(uri, values, null, null);
    }

    public static void clear(Context context, String name) {
        // The fixed text "clear" fills the key slot of the URI; type 6 marks the request, and no
        // real preference key is named.
        Uri uri = PreferenceProvider.buildUri(context, name, "clear", 6);
        context.getContentResolver().delete(uri, null, null);
    }

    public static boolean contains(Context context, String name, String key) {
        // contains asks with type 7 and counts a value column of exactly 1 as present. A null
        // cursor, no row, or any other value gives false.
        Uri uri = PreferenceProvider.buildUri(context, name, key, 7);
        int value = 0;
        Cursor preferenceCursor = context.getContentResolver().query(uri, null, null, null, null);
        if (preferenceCursor != null && preferenceCursor.moveToFirst()) {
            value = preferenceCursor.getInt(preferenceCursor
                    .getColumnIndex("value"));
        }
        IOUtils.close(preferenceCursor);
        return (value == 1);
    }
}
