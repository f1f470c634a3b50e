/*
 * Opens the local "papd.db" database once through xUtils DbUtils at version 17 and keeps the
 * handle in a static field, which every later query and save here reuses. When the stored version
 * is older, the upgrade listener passes it to upgradeDb, which runs every step from that version
 * up to the newest. Each step catches the database exceptions its own SQL throws, so one failed
 * statement skips the rest of that step but the later steps still run. The find and save helpers
 * return null or false until getOrCreateDb has opened the handle, and the adviser helpers read
 * only SharedPreferences.
 */
package com.pingan.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.SecurePreferencesUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.entity.PostsDetailEntity;

import java.util.List;

/**
 * DBManager
 * 管理本地数据库
 */
public class DBManager {

    /**
     * Shared by every caller and null until the first getOrCreateDb call; findUserProfile,
     * findAllPosts and savePost test it and never open the database themselves.
     */
    public static DbUtils dbUtils = null;

    public static DbUtils getOrCreateDb(Context mContext) {
        // An Activity is swapped for its application context, because the static handle and the
        // upgrade listener that captures appContext outlive any single screen.
        final Context appContext = mContext instanceof Activity ? mContext.getApplicationContext() : mContext;

        // Only the first call creates the handle; later calls return the same one whatever context
        // they pass.
        if (dbUtils == null) {
            PajkLogger.error("jorn -- DB_VERSION = " + getDbVersion());
            dbUtils = DbUtils.create(appContext, getDbName(mContext), getDbVersion(), new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
                    PajkLogger.error("jorn -- updateDb");
                    // The listener gets the old and new versions and passes them on with the
                    // application context, which the SharedPreferences step needs.
                    upgradeDb(dbUtils, oldVersion, newVersion, appContext);
                }
            });
            // Turns on transaction support for the DbUtils operations run through this handle.
            dbUtils.configAllowTransaction(true);
        }
        return dbUtils;
    }

    // Each case falls through so that every later upgrade step also runs
    private static void upgradeDb(DbUtils dbUtils, int oldVersion, int newVersion, Context context) {
        // Only oldVersion picks the start, and newVersion is not read. For example, oldVersion 14
        // runs cleanEmptyPeriodRecords, cleanNotificationTables and cleanPedometerMessages, then
        // leaves the switch. A value outside 1 to 16 matches no case and runs nothing.
        switch (oldVersion) {
            case 1:
                addTaskPhotoColumn(dbUtils);
            case 2:
                addDoctorInquiryColumns(dbUtils);
            case 3:
                addMessageQueueColumns(dbUtils);
            case 4:
                // This is the one step that changes SharedPreferences and not the database.
                migrateStepsCount(context);
            case 5:
                addExtParamsColumns(dbUtils);
            case 6:
                addDoctorProfileColumns(dbUtils);
            case 7:
                cleanSnsNotifyInfo(dbUtils);
            case 8:
                cleanHealthTables(dbUtils);
            case 9:
                cleanMessageType1(dbUtils);
            case 10:
                upgradeNoop(context, dbUtils);
            case 11:
                cleanVideoInteractiveMessages(context, dbUtils);
            case 12:
                cleanPushTables(context, dbUtils);
            case 13:
                migratePeriodTable(context, dbUtils);
            case 14:
                cleanEmptyPeriodRecords(context, dbUtils);
            case 15:
                cleanNotificationTables(context, dbUtils);
            case 16:
                cleanPedometerMessages(context, dbUtils);
        }
    }

    private static void cleanPedometerMessages(Context context, DbUtils dbUtils) {
        try {
            // Queue rows of the type go first, then its table; IF EXISTS lets the drop pass when
            // the table is already gone.
            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 10;");
            dbUtils.execNonQuery("drop TABLE IF EXISTS pedometer_msg_local;");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void cleanPushTables(Context context, DbUtils dbUtils) {
        // All four statements share one try, so a failure skips the statements after it in this
        // step only; the next case still runs.
        try {
            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 4;");
            dbUtils.execNonQuery("drop TABLE IF EXISTS message_push;");

            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 9;");
            dbUtils.execNonQuery("drop TABLE IF EXISTS localhealthtip;");

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void migratePeriodTable(Context context, DbUtils dbUtils) {
        try {
            // There is no IF NOT EXISTS, so if this table already exists the DbException also
            // skips the copy and the ALTER below.
            dbUtils.execNonQuery("CREATE TABLE t_period_basic_v2 ( " +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "'user_Id' integer," +
                    "'personId' INTEGER default 0," +

                    "'period_sync' INTEGER," +
                    "'period_cycle' INTEGER," +
                    "'period_len' INTEGER," +

                    "'last_start_day' INTEGER " +
                    ");");
            // personId is left out of the column list, so every copied row gets its default 0, and
            // id is filled in by AUTOINCREMENT.
            dbUtils.execNonQuery("INSERT INTO t_period_basic_v2 (user_id,last_start_day,period_len,period_cycle,period_sync) " +
                    "SELECT user_id,last_start_day,period_len,period_cycle,period_sync FROM t_period_basic;");

            // Existing records get personId 0, which is the value cleanEmptyPeriodRecords later
            // matches.
            dbUtils.execNonQuery("ALTER TABLE t_period_record ADD personId INTEGER DEFAULT 0;");
        } catch (DbException e) {
            PajkLogger.error("upgrade13to14 error:" + e.getMessage());
        }
    }

    private static void cleanNotificationTables(Context context, DbUtils dbUtils) {
        try {


            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 7;");
            dbUtils.execNonQuery("drop TABLE IF EXISTS notification_profile;");


            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 12;");

            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 1053;");
            dbUtils.execNonQuery("drop TABLE IF EXISTS JKPushMessage;");

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void cleanEmptyPeriodRecords(Context context, DbUtils dbUtils) {
        Cursor cursor = null;
        try {
            // The cursor only tests whether any row matches; no column of it is read.
            cursor = dbUtils.execQuery("select * from t_period_basic_v2 where personId = 0 and last_start_day = 0");
            if (cursor != null && cursor.moveToNext()) {
                dbUtils.execNonQuery("delete from t_period_basic_v2 where personId = 0 and last_start_day = 0");
                // Removes every record with personId 0, not only those linked to the basic rows
                // just deleted.
                dbUtils.execNonQuery("delete from t_period_record where personId = 0");
            }
        } catch (DbException e) {
            PajkLogger.error("upgrade14to15 error:" + e.getMessage());
        }
        // The cursor is closed after the try, so it is also closed when a delete threw after the
        // query returned one.
        if (null == cursor) {
            return;
        }
        cursor.close();
    }

    private static void cleanVideoInteractiveMessages(Context context, DbUtils dbUtils) {
        try {
            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 1041;");
            dbUtils.execNonQuery("delete from PushMessageBoxModel where msg_box_code = 'VedioInteractive';");

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void cleanMessageType1(DbUtils dbUtils) {
        try {
            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 1;");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void cleanHealthTables(DbUtils dbUtils) {
        try {
            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 5;");
            // localhealthtip is dropped again in cleanPushTables; there IF EXISTS makes the second
            // drop do nothing.
            dbUtils.execNonQuery("drop TABLE IF EXISTS localhealthtip;");

            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 13;");
            dbUtils.execNonQuery("drop TABLE IF EXISTS localHealthMall;");

            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 14;");
            dbUtils.execNonQuery("drop TABLE IF EXISTS localLivePush;");


            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 15;");
            dbUtils.execNonQuery("drop TABLE IF EXISTS HealthHeadLine;");

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void cleanSnsNotifyInfo(DbUtils dbUtils) {
        try {
            dbUtils.execNonQuery("delete from messagequeueitem where message_type = 8;");

            dbUtils.execNonQuery("drop TABLE IF EXISTS sns_notify_info;");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void addDoctorProfileColumns(DbUtils dbUtils) {
        try {
            // ALTER TABLE ADD fails on a column that already exists, and a failure here skips the
            // second column.
            dbUtils.execNonQuery("alter TABLE doctor_profile ADD isCharged INTEGER DEFAULT 0;");
            dbUtils.execNonQuery("alter TABLE doctor_profile ADD ext TEXT;");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void addExtParamsColumns(DbUtils dbUtils) {
        try {
            dbUtils.execNonQuery("alter TABLE health_head_line ADD ext_params TEXT;");
            dbUtils.execNonQuery("alter TABLE localHealthMall ADD ext_params TEXT;");
            dbUtils.execNonQuery("alter TABLE localLivePush ADD ext_params TEXT;");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void migrateStepsCount(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("log_status",
                    Context.MODE_PRIVATE);
            // A stored 0 and a missing key are treated alike, as nothing to move.
            int steps = sp.getInt("steps", 0);
            if (steps != 0) {
                SecurePreferencesUtil.setStepsCount(context, steps);
                SharedPreferences.Editor editor = sp.edit();
                // Resetting to 0 after the copy means a later run finds nothing to move again.
                editor.putInt("steps", 0);
                // commit writes synchronously before the upgrade goes on.
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void addTaskPhotoColumn(DbUtils dbUtils) {
        try {
            // Any exception, such as the column already existing, is dropped without a log.
            dbUtils.execNonQuery("alter TABLE taskinfo ADD photo_Url TEXT;");
        } catch (Exception e) {
            // ignored
        }
    }

    private static void addDoctorInquiryColumns(DbUtils dbUtils) {
        try {
            dbUtils.execNonQuery("alter TABLE doctor_profile ADD pauseFlag INTEGER;");
            dbUtils.execNonQuery("alter TABLE doctor_profile ADD inquiryPrice INTEGER;");
            dbUtils.execNonQuery("alter TABLE doctor_profile ADD category TEXT;");
        } catch (Exception e) {
            // ignored
        }
    }

    private static void addMessageQueueColumns(DbUtils dbUtils) {
        try {
            dbUtils.execNonQuery("alter TABLE messagequeueitem ADD content TEXT;");
            dbUtils.execNonQuery("alter TABLE messagequeueitem ADD title TEXT;");
            dbUtils.execNonQuery("alter TABLE messagequeueitem ADD photo_url TEXT;");
            dbUtils.execNonQuery("alter TABLE messagequeueitem ADD extends_extras TEXT;");
            dbUtils.execNonQuery("alter TABLE messagequeueitem ADD extends_extras1 TEXT;");
            dbUtils.execNonQuery("alter TABLE messagequeueitem ADD extends_extras2 TEXT;");
            dbUtils.execNonQuery("alter TABLE messagequeueitem ADD count INTEGER;");
            dbUtils.execNonQuery("alter TABLE user_profile ADD bind_status TEXT;");
        } catch (Exception e) {
            // ignored
        }
    }

    public static boolean hasAdviser(Context mContext) {
        if (mContext == null) return false;

        // getAdviserId returns -1 when the context is null and 0 when nothing is stored; neither
        // counts as an adviser.
        final long adviserId = getAdviserId(mContext);
        final boolean haveAdviser = adviserId > 0;

        return haveAdviser;
    }

    /**
     * 获取本地保存的adviserId
     */
    public static long getAdviserId(Context mContext) {
        if (mContext == null) return -1;

        SharedPreferences sp = mContext.getSharedPreferences("log_status",
                Context.MODE_PRIVATE);

        // A missing key and a stored 0 both come back as 0.
        if (sp.getLong("My_Adviser_Id", 0) != 0) {
            return sp.getLong("My_Adviser_Id", 0);
        } else {
            return 0;
        }
    }

    public static UserProfile findUserProfile(Context context) {
        if (context == null) return null;
        UserProfile userProfile = null;
        if (dbUtils != null) {
            try {
                // Matches the user_id column against ConfigReader.getUid(). The result stays null
                // when no row matches, when DbException is thrown, or when the handle was never
                // opened.
                userProfile = dbUtils.findFirst(
                        Selector.from(UserProfile.class)
                                .where(WhereBuilder.b()
                                        .and("user_id", "=", ConfigReader.getUid())));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return userProfile;
    }

    public static List<PostsDetailEntity> findAllPosts() {
        // null comes back both before the handle is opened and after a failed query, so callers
        // cannot tell these cases apart.
        if (dbUtils == null) return null;
        try {
            return dbUtils.findAll(PostsDetailEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean savePost(PostsDetailEntity posts) {
        if (dbUtils == null) return false;
        try {
            // A null post returns false without touching the database; true means saveOrUpdate
            // finished without throwing.
            if (posts != null) {
                dbUtils.saveOrUpdate(posts);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getDbVersion() {
        // Must rise whenever a case is added to upgradeDb; at 17, the last case, 16, brings a
        // database up to this version.
        return 17;
    }

    private static String getDbName(Context mContext) {
        // The name is fixed and the context is not used.
        return "papd.db";
    }

    /**
     * As the step for version 10 it has no body, so case 10 just passes on to case 11.
     */
    private static void upgradeNoop(Context context, DbUtils dbUtils) {
    }

}
