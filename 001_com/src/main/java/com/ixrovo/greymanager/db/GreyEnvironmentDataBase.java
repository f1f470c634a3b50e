/*
 * Declares the Room database over the usergrey table. It hands out one lazily built instance whose
 * getDao supplies the IGreyEnvironment queries that GreyEnviromentTools runs.
 */
package com.ixrovo.greymanager.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * 灰标数据库.
 */
@Database(entities = {GreyEnvironmentEntity.class}, version = 1, exportSchema = false)
public abstract class GreyEnvironmentDataBase extends RoomDatabase {
    private static GreyEnvironmentDataBase instance;

    public abstract IGreyEnvironment getDao();

    // The first caller's Context builds the instance, and later calls ignore their Context and
    // return it; there is no locking around the null check.
    public static GreyEnvironmentDataBase getInstance(Context context) {
        if (instance == null) {
            instance = buildDatabase(context);
        }
        return instance;
    }

    /**
     * 构建数据库实例
     *
     * @param context 当前环境.
     * @return 允许主线程查询的数据库实例.
     */
    private static GreyEnvironmentDataBase buildDatabase(Context context) {
        // Opens the file named "UseridEnv"; allowMainThreadQueries lets the synchronous DAO calls
        // run on whatever thread calls them, including the main thread.
        return Room.databaseBuilder(context, GreyEnvironmentDataBase.class,
                "UseridEnv").allowMainThreadQueries().build();
    }
}
