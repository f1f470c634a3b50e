package com.ixrovo.pedometer.coremodule.data.db;

import android.content.Context;

import com.ixrovo.pedometer.coremodule.data.db.utils.DbUtils;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;

/**
 * The step database of the step service ("pedometer_new.db"), one handle per process.
 */
public class NewDBManager {
    private static final String DB_NAME = "pedometer_new.db";
    private static DbUtils sDbUtils;
    private static NewDBManager sInstance;

    private NewDBManager() {
    }

    public static synchronized NewDBManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NewDBManager();
        }
        init(context);
        return sInstance;
    }

    public static synchronized void init(Context context) {
        if (sDbUtils == null && context != null) {
            sDbUtils = DbUtils.create(context, DB_NAME);
        }
    }

    public static synchronized DbUtils getDbUtils(Context context) {
        init(context);
        return sDbUtils;
    }

    public static synchronized void closeDb(Context context) {
        if (sDbUtils != null) {
            sDbUtils.close();
            sDbUtils = null;
        }
    }

    /**
     * Deletes all daily and hourly step rows.
     */
    public void clearAll() {
        if (sDbUtils != null) {
            sDbUtils.deleteAll(WalkDataInfo.class);
            sDbUtils.deleteAll(WalkDataInfoPerHour.class);
        }
    }
}
