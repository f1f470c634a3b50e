/*
 * Defines the Room database that holds the base-info and record tables and hands out one shared
 * instance. The instance is built lazily in period_db.db from a context stored earlier by
 * setContext, so setContext must run before the first getInstance call.
 */
package com.ixrovo.mensesrecord.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.support.logger.PajkLogger;

@Database(entities = {PeriodBaseInfo.class, PeriodRecordEntity.class},
        version = 1, exportSchema = false)
public abstract class PeriodDatabase extends RoomDatabase {
    public abstract PeriodBaseInfoDao getPeriodBaseInfoDao();

    public abstract PeriodRecordEntityDao getPeriodRecordEntityDao();

    private static volatile PeriodDatabase instance;
    private static Context appContext;

    // Double-checked locking on the volatile field builds the database once even when several
    // threads make the first call together. Main-thread queries are allowed, so DAO calls can run,
    // and block, on the UI thread.
    public static PeriodDatabase getInstance() {
        if (instance == null) {
            synchronized (PeriodDatabase.class) {
                if (instance == null) {
                    PajkLogger.debug("PeriodDatabase", "Create database!");
                    instance = Room.databaseBuilder(appContext, PeriodDatabase.class, "period_db.db")
                            .allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    public static void setContext(Context context) {
        appContext = context;
    }
}
