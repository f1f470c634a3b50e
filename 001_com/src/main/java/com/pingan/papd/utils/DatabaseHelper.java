package com.pingan.papd.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The region database of the region picker (tables province, city and district: code, parent
 * code and the name as GBK bytes), kept as region.db in the app's database folder. Each query
 * opens it and closes it again.
 */
public class DatabaseHelper {

    public static final String DB_NAME = "region.db";

    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void openDatabase() {
        File file = context.getDatabasePath(DB_NAME);
        file.getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
