package com.tendcloud.tenddata.sdkcore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics core's event store (not in the tree): the events EventCache and
 * EventTrackTask record, kept in the SQLite database "SkyEyeRYM.db" (table events); start and
 * stop make one transaction of each processed message.
 */
final class DefaultProvider extends SQLiteOpenHelper implements SdkProvider {

    static final String DB_NAME = "SkyEyeRYM.db";
    private static DefaultProvider instance;

    private DefaultProvider(Context context) {
        super(context, DB_NAME, null, 1);
    }

    static synchronized DefaultProvider getInstance() {
        if (instance == null) {
            instance = new DefaultProvider(SdkConfig.appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, session TEXT, "
                + "event_id TEXT, label TEXT, occur_time INTEGER, params TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void start() {
        getWritableDatabase().beginTransaction();
    }

    @Override
    public void stop() {
        SQLiteDatabase db = getWritableDatabase();
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    @Override
    public void saveEvent(String session, String eventId, String label, long time, Map<String, Object> params) {
        ContentValues values = new ContentValues();
        values.put("session", session);
        values.put("event_id", eventId);
        values.put("label", label);
        values.put("occur_time", time);
        values.put("params", params == null ? null : new JSONObject(params).toString());
        getWritableDatabase().insert("events", null, values);
        SkyLog.info("event recorded: " + eventId + " " + label);
    }

    /** the stored events, oldest first, each as "session|event_id|label|occur_time|params" */
    List<String> loadEvents() {
        List<String> out = new ArrayList<String>();
        Cursor c = getReadableDatabase().query("events", new String[]{"session", "event_id", "label", "occur_time", "params"},
                null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                out.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getLong(3) + "|" + c.getString(4));
            }
        } finally {
            c.close();
        }
        return out;
    }

    void clearEvents() {
        getWritableDatabase().delete("events", null, null);
    }
}
