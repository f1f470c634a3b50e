/*
 * Opens the mpush.db SQLite database at schema version 2, which holds a kv table of text keys to
 * text values and a msg table of message ids with an integer ct. Android calls onCreate for a new
 * file and onUpgrade for an older version. Both use IF NOT EXISTS, so running either one again
 * leaves the schema unchanged.
 */
package com.fenrenix.adpush.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context cxt) {
        super(cxt, "mpush.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {

            // A non-null db is always an SQLiteDatabase, so each statement goes through
            // SQLiteInstrumentation.execSQL.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("create table IF NOT EXISTS kv (k text primary key, v text)");
            } else {
                SQLiteInstrumentation.execSQL(db,
                        "create table IF NOT EXISTS kv (k text primary key, v text)");
            }
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("create table IF NOT EXISTS msg (msg_id text primary key, ct INTEGER)");
            } else {
                SQLiteInstrumentation.execSQL(db,
                        "create table IF NOT EXISTS msg (msg_id text primary key, ct INTEGER)");
            }

        } catch (Exception e) {
            // Failures are only logged, and only while PushLog is enabled, so a failed create
            // returns without raising and the tables stay missing.
            PushLog.logError(ConfigStore.TAG, e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a target of version 2 is handled: upgrading from 1 to 2 adds msg and leaves kv
        // untouched.
        switch ( newVersion ) {
            case 2:
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("create table IF NOT EXISTS msg (msg_id text primary key, ct INTEGER)");
                } else {
                    SQLiteInstrumentation.execSQL(db,
                            "create table IF NOT EXISTS msg (msg_id text primary key, ct INTEGER)");
                }
        }
    }
}
