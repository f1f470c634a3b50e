package com.tendcloud.tenddata.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's event store (not in the tree): the events EventRecorder and
 * SessionController record, kept in the SQLite database "SkyEyeKPL.db" (table events). The
 * processing handler brackets each message with begin and end, one transaction.
 */
final class Component extends SQLiteOpenHelper {

    static final String DB_NAME = "SkyEyeKPL.db";

    Component(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, session TEXT, "
                + "event_id TEXT, label TEXT, occur_time INTEGER, params TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void begin() {
        getWritableDatabase().beginTransaction();
    }

    void end() {
        SQLiteDatabase db = getWritableDatabase();
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    void trackEvent(String session, String eventId, String label, long time, Map<String, Object> params) {
        ContentValues values = new ContentValues();
        values.put("session", session);
        values.put("event_id", eventId);
        values.put("label", label);
        values.put("occur_time", time);
        values.put("params", params == null ? null : new JSONObject(params).toString());
        getWritableDatabase().insert("events", null, values);
        Logger.logInfo("event recorded: " + eventId + " " + label);
    }
}
