/*
 * Gives the app one shared DbUtils database handle. The handle is created on the first request
 * with a fixed name, a fixed version and an upgrade listener, and every later call returns the
 * same handle.
 */
package com.ixrovo.wristband.wristband_lib.db;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.lidroid.xutils.DbUtils;
import com.ixrovo.support.logger.PajkLogger;

public class DataBase {

    private static final boolean DB_SHARE_SWITCH = true;

    public static final String DB_NAME = "wristband.db";
    private static final int DB_VERSION = 1;
    private static final boolean DB_SDCARD = false;
    private static final String DIR_WORK = Environment.getExternalStorageDirectory() + "/pajk/papd/";
    private static final String DIR_DB = DIR_WORK + "db/";

    public static DbUtils mDbUtils;

    public static DbUtils getDefaultDbUtils(final Context context) {
        final Context ctx;
        // An Activity is swapped for its application context so that the cached static handle does
        // not hold the Activity; any other context is used as given.
        if (context instanceof Activity) {
            ctx = context.getApplicationContext();
        } else {
            ctx = context;
        }

        // Only the first call creates the handle, and later calls ignore their context argument.
        if (mDbUtils == null) {
            PajkLogger.error("nexa -- DB_VERSION = " + DB_VERSION);
            mDbUtils = DbUtils.create(ctx, getDBName(context), DB_VERSION,
                    new DbUtils.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                            PajkLogger.error("nexa -- updateDb");
                            // DbUtils calls this on a version change, and it forwards to updateDb
                            // with the context captured when the handle was created.
                            updateDb(db, oldVersion, newVersion, ctx);
                        }
                    });
            mDbUtils.configAllowTransaction(true);
        }
        return mDbUtils;
    }

    private static String getDBName(Context context) {
        return DB_NAME;
    }

    private static void updateDb(DbUtils db, int oldVersion, int newVersion, Context context) {
    }
}
