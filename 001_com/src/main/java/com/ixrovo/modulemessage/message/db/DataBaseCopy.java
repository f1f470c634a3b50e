/*
 * Copies every user table of one SQLite database in the app's database directory into another,
 * then empties the source tables. migrateDatabase opens both files and reads each table's CREATE
 * statement through getTableSchemas. It then recreates each table in the target, copies rows one
 * insert at a time, and calls verifyTableCounts to compare row counts before deleting the source
 * rows. verifyTableCounts is also called before any copying, so a target that already matches
 * leads to the source file being deleted with nothing copied. Both helpers reread sqlite_master on
 * each call, so they see the current contents of the files.
 */
package com.ixrovo.modulemessage.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so calls share nothing but the database files
 * themselves.
 */
@Instrumented
public class DataBaseCopy {


    /**
     * 把老数据库中的所有表及数据全部迁移到新的库中。
     *
     * @param context
     * @param oldDataBaseName 老的数据库名称
     * @param newDataBaseName 新的数据库名称
     * @return 老库不存在、老库中没有表或迁移后校验成功时返回 true
     */
    public static boolean migrateDatabase(Context context, String oldDataBaseName, String newDataBaseName) {

        // A null context is logged and returns false, and empty names also return false, while a
        // missing old file counts as nothing to migrate and returns true.
        if (null == context) {
            PajkLogger.log("DataBaseCopy", "消息模块");
            return false;
        }
        if (TextUtils.isEmpty(oldDataBaseName) || TextUtils.isEmpty(newDataBaseName)) {
            return false;
        }
        PajkLogger.log("DataBaseCopy", "当前线程 - " + Thread.currentThread().getName());
        File oldDataBase = context.getDatabasePath(oldDataBaseName);
        if (null == oldDataBase) {
            return true;
        }
        if (TextUtils.isEmpty(oldDataBase.getAbsolutePath())) {
            PajkLogger.log("DataBaseCopy", "没有找到目标数据库");
            return true;
        }
        // The existence check comes before opening because openOrCreateDatabase would otherwise
        // create an empty file at that path.
        if (!oldDataBase.exists()) {
            PajkLogger.log("DataBaseCopy", "目标数据库文件不存在");
            return true;
        }
        SQLiteDatabase oldDB = context.openOrCreateDatabase(oldDataBase.getAbsolutePath(), Context.MODE_PRIVATE, null);
        PajkLogger.log("DataBaseCopy", oldDataBaseName + " 版本号 = " + oldDB.getVersion());
        HashMap<String, String> oldTableList = getTableSchemas(oldDB);
        // A source whose only tables are android_metadata or room_master_table, or that has none
        // at all, is closed and its file removed through deleteDatabase, and the call reports
        // true.
        if (null == oldTableList || oldTableList.size() == 0) {
            PajkLogger.log(oldDataBaseName + "数据库中没有任何表");
            oldDB.close();
            context.deleteDatabase(oldDataBaseName);
            return true;
        }

        File newDataBase = context.getDatabasePath(newDataBaseName);
        // The target is created if absent, and it may already hold tables and rows from an earlier
        // run.
        SQLiteDatabase newDB = context.openOrCreateDatabase(newDataBase.getAbsolutePath(), Context.MODE_PRIVATE, null);

        // When every source table already exists in the target with a matching row count, the old
        // file is deleted and false is returned without copying anything.
        if (verifyTableCounts(oldDB, newDB)) {
            oldDB.close();
            context.deleteDatabase(oldDataBaseName);
            PajkLogger.log("DataBaseCopy", newDataBaseName + " 已经包含了 " + oldDataBaseName + " 数据库中的所有表");
            return false;
        }

        for (Map.Entry<String, String> tableName : oldTableList.entrySet()) {
            String name = tableName.getKey();
            String tableSql = tableName.getValue();
            PajkLogger.log("DataBaseCopy", name + "\n" + tableSql);
            // IF NOT EXISTS lets the loop run against a target that already has the table; the
            // substitution is plain case-sensitive text replacement on the stored statement.
            String newTableSql = tableSql.replace("CREATE TABLE", "CREATE TABLE IF NOT EXISTS");

            // newDB has static type SQLiteDatabase, so this test holds for any non-null reference
            // and the instrumented call is the one taken.
            if (newDB instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(newDB, newTableSql);
            } else {
                newDB.execSQL(newTableSql);
            }

            String sql = "select * from " + name;
            Cursor table = null;
            
            if (oldDB instanceof SQLiteDatabase) {
                table = SQLiteInstrumentation.rawQuery(oldDB, sql, null);
            } else {
                table = oldDB.rawQuery(sql, null);
            }
            
            if (null != table) {
                // getCount is checked first so an empty table skips the row loop, while its cursor
                // is still closed below.
                if (table.getCount() > 0 && table.moveToFirst()) {
                    do {
                        int columnCount = table.getColumnCount();
                        ContentValues contentValues = new ContentValues();
                        for (int i = 0; i < columnCount; i++) {
                            String columnName = table.getColumnName(i);
                            // Every non-blob column is read with getString, so integers and reals
                            // are written back as text values, while blobs are copied as bytes.
                            // The column affinity of the new table decides how they are stored.
                            if (table.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                                if (!TextUtils.isEmpty(columnName)) {
                                    contentValues.put(columnName, table.getBlob(i));
                                }
                                continue;
                            }
                            // getString returns null for a NULL cell, and that null is put into
                            // the values like any other.
                            String value = table.getString(i);

                            PajkLogger.log("DataBaseCopy", "老表中的值  name=" + columnName + "  value=" + value);
                            if (!TextUtils.isEmpty(columnName)) {
                                contentValues.put(columnName, value);
                            }
                        }
                        // Each row gets its own transaction. A rejected row, for example one whose
                        // key is already in the target, yields -1 and is only logged. Thrown
                        // errors are caught so the remaining rows still copy, and endTransaction
                        // commits only when setTransactionSuccessful was reached.
                        newDB.beginTransaction();
                        try {
                            long insert = 0L;
                            if (newDB instanceof SQLiteDatabase) {
                                insert =  SQLiteInstrumentation.insert(newDB, name, null, contentValues);
                            } else {
                                insert = newDB.insert(name, null, contentValues);
                            }
                            if (insert == -1L) {
                                PajkLogger.log("DataBaseCopy", "插入失败");
                            }
                            newDB.setTransactionSuccessful();
                        } catch (Throwable e) {
                        } finally {
                            newDB.endTransaction();
                        }
                    } while (table.moveToNext());
                }
                table.close();
            }
        }

        // Failed inserts are not tracked, so success is decided only by comparing row counts after
        // the copy.
        boolean isSuccess = verifyTableCounts(oldDB, newDB);
        if (isSuccess) {
            for (Map.Entry<String, String> tableName : oldTableList.entrySet()) {
                String name = tableName.getKey();
                // Only rows are deleted and the old tables and file remain. A later call therefore
                // sees zero-row tables, which pass verifyTableCounts, and that call deletes the
                // old file.
                String deleteSql = "delete from " + name;
                if (oldDB instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL(oldDB, deleteSql);
                } else {
                    oldDB.execSQL(deleteSql);
                }

            }
            PajkLogger.log("DataBaseCopy", "delete all old table success!");
        }

        oldDB.close();

        return isSuccess;
    }

    /**
     * Returns true when the source has no user tables, and false as soon as a source table is
     * missing from the target. Otherwise it returns true unless some non-empty source table's row
     * count differs from the target's. Example: a source with 5 rows against a target with 7 (5
     * copied plus 2 already present) fails, while a source with 0 rows passes whatever the target
     * holds.
     */
    private static boolean verifyTableCounts(SQLiteDatabase oldDB, SQLiteDatabase newDB) {
        HashMap<String, String> oldTableList = getTableSchemas(oldDB);
        if (null == oldTableList || oldTableList.size() == 0) {
            return true;
        }
        boolean isEUqal = true;
        // Both counters are declared outside the loop, so if a cursor comes back null the count
        // left from the previous table is used.
        int newTable = 0, oldTable = 0;
        for (Map.Entry<String, String> tableName : oldTableList.entrySet()) {
            String name = tableName.getKey();
            String sql = "select * from " + name;
            Cursor table = null;
            //得到老库中对应表的数据量
            if (oldDB instanceof SQLiteDatabase) {
                table = SQLiteInstrumentation.rawQuery(oldDB, sql, null);
            } else {
                table = oldDB.rawQuery(sql, null);
            }
            if (null != table) {
                oldTable = table.getCount();
                table.close();
            }
            //新库中是否有老数据库中的表,
            if (!DataBaseMigrateCompatible.tableExists(newDB, name)) {
                return false;
            }
            //新库中有该表再进行数量核对
            sql = "select * from " + name;
            if (newDB instanceof SQLiteDatabase) {
                table = SQLiteInstrumentation.rawQuery(newDB, sql, null);
            } else {
                table = newDB.rawQuery(sql, null);
            }
            if (null != table) {
                newTable = table.getCount();
                table.close();
            }
            //如果老库中表的数据条数不为0且和新库中对应表的数据条数不一致,则校验失败
            if (oldTable != 0 && oldTable != newTable) {
                PajkLogger.log("DataBaseCopy", name + " oldTable=" + oldTable + "  newTable=" + newTable);
                isEUqal = false;
                break;
            }

        }
        return isEUqal;
    }

    /**
     * Maps tbl_name to its CREATE statement from sqlite_master, skipping android_metadata and
     * room_master_table. Only rows of type table are kept, so index and trigger rows that share
     * their table's tbl_name are skipped. Entries with no sql (such as automatic indexes) are
     * dropped.
     */
    public static HashMap<String, String> getTableSchemas(SQLiteDatabase sqLiteDatabase) {
        HashMap<String, String> tableList = new HashMap<>();
        String masterSql = "select * from sqlite_master";
        // These are Android's locale table and Room's bookkeeping table, excluded so they are
        // neither recreated nor counted.
        String[] tempTableList = {"android_metadata", "room_master_table"};
        Cursor cursor = null;
        
        if (sqLiteDatabase instanceof SQLiteDatabase) {
            cursor = SQLiteInstrumentation.rawQuery(sqLiteDatabase, masterSql, null);
        } else {
            cursor = sqLiteDatabase.rawQuery(masterSql, null);
        }
        
        if (null != cursor) {
            int count = cursor.getCount();
            PajkLogger.log("DataBaseCopy", "-----总共有 （" + count + "） 张表");
            if (count > 0 && cursor.moveToFirst()) {
                do {
                    int column = cursor.getColumnCount();
                    String tableName = null;
                    String sql = null;
                    String type = null;
                    // Columns are matched by name rather than position, so the column order of
                    // sqlite_master does not matter. A filtered tbl_name leaves tableName null,
                    // which drops the row at the check below.
                    for (int i = 0; i < column; i++) {
                        String name = cursor.getColumnName(i);
                        String value = cursor.getString(i);
                        if (TextUtils.equals(name, "tbl_name")) {
                            boolean fitter = false;
                            for (int j = 0; j < tempTableList.length; j++) {
                                if (TextUtils.equals(value, tempTableList[j])) {
                                    fitter = true;
                                    break;
                                }
                            }
                            if (!fitter) {
                                tableName = value;
                            }
                        }

                        if (TextUtils.equals(name, "sql") && !TextUtils.isEmpty(value)) {
                            sql = value;
                        }
                        if (TextUtils.equals(name, "type")) {
                            type = value;
                        }
                    }
                    if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(sql) || !TextUtils.equals(type, "table")) {
                        continue;
                    }
                    // Each table has a single entry of type table, so after filtering no key is
                    // written twice.
                    tableList.put(tableName, sql);
                    PajkLogger.log("DataBaseCopy", tableName);

                } while (cursor.moveToNext());

            }

            cursor.close();
        }
        return tableList;
    }

}
