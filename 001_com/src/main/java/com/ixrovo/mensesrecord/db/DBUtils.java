/*
 * Copies rows that are not yet synced from the older papd.db database into the Room-backed period
 * database. It opens the old file through DBHelper at the caller's version. It then reads each of
 * the two tables for rows whose sync flag is 0 and inserts every row through the PeriodDatabase
 * singleton's DAOs, so PeriodDatabase.setContext must already have been called. Any exception
 * stops the copy and is only logged.
 */
package com.ixrovo.mensesrecord.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.support.logger.PajkLogger;

@Instrumented
public class DBUtils {

    /**
     * 将旧库中未同步(sync为0)的数据拷贝到新表中
     */
    public static void migrateUnsynced(Context context, int oldVersion) {
        // SQLiteOpenHelper rejects a version below 1, so no migration is attempted for zero or
        // negative versions.
        if (oldVersion <= 0) return;

        try {
            // DBHelper's create and upgrade hooks are empty, so opening a missing file yields an
            // empty database; the following query then throws and the inner catch logs it.
            DBHelper dbHelper = new DBHelper(context, "papd.db", oldVersion);
            if (dbHelper != null) {
                SQLiteDatabase rdb = dbHelper.getReadableDatabase();
                if (rdb != null) {
                    try {
                        // for t_period_basic_v2
                        Cursor cursor = SQLiteInstrumentation.query(rdb, "t_period_basic_v2", new String[]{"id", "user_id", "last_start_day", "period_len", "period_cycle", "period_sync", "personId"},
                                "period_sync=?", new String[]{"0"}, null, null, null);
                        // Columns are read by position, so the indices follow the projection order
                        // above. Old ids are kept, and the REPLACE insert overwrites any row in
                        // the new table with the same id, while an id of 0 gets a fresh one.
                        while (cursor.moveToNext()) {
                            PeriodBaseInfo info = new PeriodBaseInfo();
                            info.id = cursor.getLong(0);
                            info.userId = cursor.getLong(1);
                            info.lastStartDay = cursor.getLong(2);
                            info.periodLen = cursor.getInt(3);
                            info.periodCycle = cursor.getInt(4);
                            info.periodSync = cursor.getInt(5);
                            info.personId = cursor.getLong(6);

                            PeriodDatabase.getInstance().getPeriodBaseInfoDao().insert(info);
                        }

                        // for t_period_record
                        cursor = SQLiteInstrumentation.query(rdb, "t_period_record", new String[]{"id", "recordID", "userId", "menStart", "menEnd", "periodLen", "jsonContent", "recordDate", "sync", "personId"},
                                "sync=?", new String[]{"0"}, null, null, null);
                        // Record rows use the same positional mapping. Each base-info insert above
                        // runs in its own transaction, so if this loop throws, the base rows
                        // already copied stay in the new database.
                        while (cursor.moveToNext()) {
                            PeriodRecordEntity entity = new PeriodRecordEntity();
                            entity.setId(cursor.getLong(0));
                            entity.setRecordID(cursor.getLong(1));
                            entity.setUserId(cursor.getLong(2));
                            entity.setMenStart(cursor.getLong(3));
                            entity.setMenEnd(cursor.getLong(4));
                            entity.setPeriodLen(cursor.getInt(5));
                            entity.setJsonContent(cursor.getString(6));
                            entity.setRecordDate(cursor.getLong(7));
                            entity.setSync(cursor.getInt(8));
                            entity.setPersonId(cursor.getLong(9));

                            PeriodDatabase.getInstance().getPeriodRecordEntityDao().insertAndReturnId(entity);
                        }
                    } catch (Exception ex) {
                        PajkLogger.error("DBUtils", ex.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            PajkLogger.error("DBUtils", ex.getMessage());
        }
    }
}
