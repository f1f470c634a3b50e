package com.ixrovo.pedometer.coremodule.data.db;

import android.content.Context;

import com.ixrovo.pedometer.coremodule.data.db.utils.DbUtils;

/**
 * The step database of the old step engine ("pedometer.db"), read when steps move to the new one.
 */
public class DBManager {
    private static final String DB_NAME = "pedometer.db";
    private static DbUtils sDbUtils;

    public static synchronized DbUtils getDbUtils(Context context) {
        if (sDbUtils == null && context != null) {
            sDbUtils = DbUtils.create(context, DB_NAME);
        }
        return sDbUtils;
    }
}
