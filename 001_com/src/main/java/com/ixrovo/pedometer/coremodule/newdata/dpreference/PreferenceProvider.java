package com.ixrovo.pedometer.coremodule.newdata.dpreference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

/**
 * Shared preferences that the app's processes (app and step service) read and write alike:
 * content://<package>.PreferenceProvider/<name>/<key>/<type>, type 1 boolean, 2 string, 3 int,
 * 4 long, 5 float, 6 the whole store (clear). A query answers one row with a "value" column, or no
 * row when the key is not set.
 */
public class PreferenceProvider extends ContentProvider {
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_INT = 3;
    public static final int TYPE_LONG = 4;
    public static final int TYPE_FLOAT = 5;
    public static final int TYPE_CLEAR = 6;

    public static Uri buildUri(Context context, String name, String key, int type) {
        return Uri.parse("content://" + context.getPackageName() + ".PreferenceProvider/"
                + name + "/" + key + "/" + type);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences prefs(Uri uri) {
        return getContext().getSharedPreferences(uri.getPathSegments().get(0), Context.MODE_PRIVATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        SharedPreferences sp = prefs(uri);
        String key = path.get(1);
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        if (!sp.contains(key)) {
            return cursor;
        }
        Object value;
        switch (Integer.parseInt(path.get(2))) {
            case TYPE_BOOLEAN:
                value = sp.getBoolean(key, false) ? 1 : 0;
                break;
            case TYPE_INT:
                value = sp.getInt(key, 0);
                break;
            case TYPE_LONG:
                value = sp.getLong(key, 0L);
                break;
            case TYPE_FLOAT:
                value = sp.getFloat(key, 0f);
                break;
            default:
                value = sp.getString(key, null);
                break;
        }
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        SharedPreferences.Editor editor = prefs(uri).edit();
        if (Integer.parseInt(path.get(2)) == TYPE_CLEAR) {
            editor.clear();
        } else {
            editor.remove(path.get(1));
        }
        editor.apply();
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null) {
            return 0;
        }
        List<String> path = uri.getPathSegments();
        String key = values.getAsString("key");
        SharedPreferences.Editor editor = prefs(uri).edit();
        switch (Integer.parseInt(path.get(2))) {
            case TYPE_BOOLEAN:
                editor.putBoolean(key, Boolean.TRUE.equals(values.getAsBoolean("value")));
                break;
            case TYPE_INT:
                editor.putInt(key, values.getAsInteger("value"));
                break;
            case TYPE_LONG:
                editor.putLong(key, values.getAsLong("value"));
                break;
            case TYPE_FLOAT:
                editor.putFloat(key, values.getAsFloat("value"));
                break;
            default:
                editor.putString(key, values.getAsString("value"));
                break;
        }
        editor.apply();
        return 1;
    }
}
