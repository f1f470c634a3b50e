/*
 * Moves message data left by older app versions into the message database named by the caller.
 * migrateOldDatabase reads the stored version of message_db.db. For versions 1 and 2 it first
 * imports the ORM-held push messages and boxes through importOldData, then deletes plane-2 rows;
 * version 3 only deletes them. It then opens papd.db in the same directory and copies user_message
 * and messagequeueitem across with copyTable, which empties each source table once the row counts
 * agree. tableExists guards each copy, and getDbVersion opens a database only to read its version
 * number.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.modulemessage.message.model.PushMessageBoxModel;
import com.ixrovo.modulemessage.message.model.PushMessageModel;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.db.DBManager;

import java.io.File;
import java.util.List;

/**
 * 数据库兼容升级，确保新老版本数据库的平滑过渡
 */
@Instrumented
public class DataBaseMigrateCompatible
{

    /**
     * Returns -1 only when papd.db is absent after the version-specific steps have run. Every
     * other path, including any exception (logged and swallowed), returns 0.
     */
    public static int migrateOldDatabase(Context context, String fileName)
    {
        // The version always comes from message_db.db, not from fileName. A file that did not
        // exist is created here with version 0, so none of the branches below match and the flow
        // goes straight to the papd.db copy.
        int oldVersion = DataBaseMigrateCompatible.getDbVersion(context, "message_db.db");

        PajkLogger.log("MessageDatabase", "oldDbVersion:" + oldVersion);
        try
        {
            PajkLogger.log("MessageDatabase", "start message.db不同版本升级");
            // Creates the file empty if it is absent. If MessageItem is missing there, version 3
            // goes straight to deleteLegacyItems, whose DELETE throws; the catch below then skips
            // the papd.db copy entirely.
            SQLiteDatabase database = context.openOrCreateDatabase(context.getDatabasePath(fileName).getAbsolutePath(), Context.MODE_PRIVATE, null);

            // Versions 1 and 2 take the same path: import into freshly created tables, then drop
            // the plane-2 rows.
            if (oldVersion == 1)
            {
                upgradeFromVersion2(context, database); //高版本升级，通过papd.db升级
                deleteLegacyItems(database);    //高版本升级，需要清除老的会话
            }
            else if (oldVersion == 2)
            {
                upgradeFromVersion2(context, database); //高版本升级，通过papd.db升级
                deleteLegacyItems(database);    //高版本升级，需要清除老的会话
            }
            else if (oldVersion == 3)
            {
                deleteLegacyItems(database);        //需要清除老的会话
            }

            File dbFile = context.getDatabasePath("papd.db");
            // Checked before opening, because openOrCreateDatabase would otherwise create an empty
            // papd.db.
            if (dbFile == null || TextUtils.isEmpty(dbFile.getAbsolutePath()) || !dbFile.exists())
            {
                PajkLogger.log("MessageDatabase", "papd.db目标数据库文件不存在");
                return -1;//目标数据库文件不存在
            }
            //拿到另外一个base数据库，
            SQLiteDatabase papdDatabase = context.openOrCreateDatabase(dbFile.getAbsolutePath(), Context.MODE_PRIVATE, null);

            PajkLogger.log("MessageDatabase", "papd.db 版本号 = " + papdDatabase.getVersion());

            //通过papd.db升级会话, papd.db -> message.db
            String CREATE_TABLE_USER_MESSAGE = "CREATE TABLE IF NOT EXISTS `user_message` (`id` INTEGER NOT NULL, `push_time` INTEGER NOT NULL, `summary` TEXT, `content` TEXT, `content_type` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `action_type` INTEGER NOT NULL, `target` TEXT, `message_type` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, PRIMARY KEY(`id`))";
            // The result of this copy is ignored. Only the messagequeueitem copy below gates the
            // cleanup.
            copyTable(database, "user_message", CREATE_TABLE_USER_MESSAGE, papdDatabase);
            //通过papd.db升级消息会话, papd.db -> message.db
            String CREATE_TABLE_MESSAGE_QUEUE_ITEM = "CREATE TABLE IF NOT EXISTS `messagequeueitem` (`id` INTEGER NOT NULL, `message_type` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `content` TEXT, `title` TEXT, `photo_url` TEXT, `count` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, `is_close_new_msg` INTEGER NOT NULL, `top_time` INTEGER NOT NULL, `del_time` INTEGER NOT NULL, `sort_time` INTEGER NOT NULL, `extends_extras` TEXT, `extends_extras1` TEXT, `extends_extras2` TEXT, PRIMARY KEY(`id`))";
            boolean isCopySuccess = copyTable(database, "messagequeueitem", CREATE_TABLE_MESSAGE_QUEUE_ITEM, papdDatabase);
            //复制后删除papd中的数据库遗留脏数据
            if (isCopySuccess && papdDatabase.getVersion() >= 13)
            {
                // These four deletes run only when messagequeueitem was copied with matching
                // counts and papd.db reports version 13 or higher. They act on the target
                // database, not on papd.db.
                if (database instanceof SQLiteDatabase)
                {
                    SQLiteInstrumentation.execSQL(database, " delete from messagequeueitem where message_type = 7");
                }
                else
                {
                    database.execSQL(" delete from messagequeueitem where message_type = 7");
                }
                if (database instanceof SQLiteDatabase)
                {
                    SQLiteInstrumentation.execSQL(database, " delete from messagequeueitem where message_type = 12");
                }
                else
                {
                    database.execSQL(" delete from messagequeueitem where message_type = 12");
                }
                if (database instanceof SQLiteDatabase)
                {
                    SQLiteInstrumentation.execSQL(database, " delete from messagequeueitem where message_type = 1053");
                }
                else
                {
                    database.execSQL(" delete from messagequeueitem where message_type = 1053");
                }
                if (database instanceof SQLiteDatabase)
                {
                    SQLiteInstrumentation.execSQL(database, " delete from messagequeueitem where message_type = 10");
                }
                else
                {
                    database.execSQL(" delete from messagequeueitem where message_type = 10");
                }
            }

            // Reached only on the success path. The early return above happens before papd.db is
            // opened.
            papdDatabase.close();
        }
        catch (Exception e)
        {
            // After this the method still falls through to return 0, so callers cannot tell a
            // failed migration from a completed one.
            PajkLogger.log("MessageDatabase", "error message.db不同版本升级" + e.getMessage());
        }
        return 0;
    }

    /**
     * 复制表数据
     */
    private static boolean copyTable(SQLiteDatabase database, String tableName, String sqlString, SQLiteDatabase papdDatabase)
    {
        // Returns false without copying when the source table is missing, or when the target table
        // already exists with at least as many rows as the source. Otherwise it creates the target
        // with sqlString, inserts each source row, and counts the copy as successful only if the
        // target's final row count equals the source count. The source table is emptied only on
        // success.
        PajkLogger.log("MessageDatabase", "start copy 表数据:" + tableName);

        // Stays true for an empty source when the target table does not exist. The copy loop is
        // skipped, the empty source is cleared, and true is returned.
        boolean isCopySuccess = true;

        //获取源数据库表数据
        if (!tableExists(papdDatabase, tableName))
        {
            PajkLogger.log("MessageDatabase", "papd.db未找到表" + tableName);
            return false;
        }
        // Selects every column, because the column names become the ContentValues keys. The target
        // schema in sqlString must therefore contain each source column.
        String oldTableQuery = "select * from " + tableName;
        Cursor messageItemCursor = papdDatabase instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(papdDatabase, oldTableQuery, null) : papdDatabase.rawQuery(oldTableQuery, null);
        int oldTableCount = messageItemCursor.getCount();

        if (tableExists(database, tableName))
        {
            PajkLogger.log("MessageDatabase", "新库表已经存" + tableName);
            String newTableQuery = "select * from " + tableName;
            Cursor newtableCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, newTableQuery, null) : database.rawQuery(newTableQuery, null);
            if (newtableCursor != null)
            {
                int newTableCount = newtableCursor.getCount();
                PajkLogger.log("MessageDatabase", "newTableCount：" + newTableCount);
                PajkLogger.log("MessageDatabase", "oldTableCount：" + oldTableCount);
                // Example: 5 rows in the target and 5 in papd.db skips the copy and returns false,
                // so the source is not cleared. 3 target rows against 5 source rows proceeds.
                if (newTableCount >= oldTableCount)
                {
                    PajkLogger.log("MessageDatabase", "新库的表数量大于旧表，不copy，返回false, " + tableName);
                    return false;
                }
            }
        }

        if (messageItemCursor != null && messageItemCursor.getCount() > 0)
        {
            int itemCount = messageItemCursor.getCount();

            //先创建目标表，再逐行复制
            if (messageItemCursor.moveToFirst())
            {
                // The CREATE uses IF NOT EXISTS, so an existing target is kept. A failure is only
                // logged, and the inserts are still attempted.
                try
                {
                    if (database instanceof SQLiteDatabase)
                    {
                        SQLiteInstrumentation.execSQL(database, sqlString);
                    }
                    else
                    {
                        database.execSQL(sqlString);
                    }
                }
                catch (Exception e)
                {
                    PajkLogger.log("MessageDatabase", "error CREATE" + tableName + "table " + e.getMessage());
                }
                do
                {
                    int colCount = messageItemCursor.getColumnCount();

                    ContentValues initialValues = new ContentValues();
                    for (int i = 0; i < colCount; i++)
                    {
                        String name = messageItemCursor.getColumnName(i);
                        // Every column is read as text, and an SQL NULL gives a null value. On
                        // insert, SQLite's column affinity turns numeric text back into integers
                        // for the INTEGER columns.
                        String value = messageItemCursor.getString(i);
                        PajkLogger.log("老表中的值  name=" + name + "  value=" + value);
                        // Only named columns are put, since ContentValues needs a key.
                        if (!TextUtils.isEmpty(name))
                        {
                            initialValues.put(name, value);
                        }
                    }
                    // Each row gets its own transaction. A throw inside is swallowed, and the
                    // transaction ends without being marked successful, so only that row is rolled
                    // back.
                    database.beginTransaction();
                    try
                    {
                        // A row whose primary key already exists makes insert return -1 rather
                        // than throw, so the loop moves on to the next row.
                        long rowid = database instanceof SQLiteDatabase ? SQLiteInstrumentation.insert(database, tableName, null, initialValues) : database.insert(tableName, null, initialValues);
                        if (rowid == -1)
                        {
                            PajkLogger.log("插入失败");
                        }
                        database.setTransactionSuccessful();
                    }
                    catch (Throwable t)
                    {
                    }
                    finally
                    {
                        database.endTransaction();
                    }
                }
                while (messageItemCursor.moveToNext());

                String newTableQuery = "select * from " + tableName;
                Cursor mSessionItem = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, newTableQuery, null) : database.rawQuery(newTableQuery, null);
                // Example: the target holds ids 1 and 2, and the source holds ids 1, 2 and 3. The
                // inserts of 1 and 2 fail, 3 is added, and the final count of 3 equals the source
                // count, so the copy counts as successful.
                if (itemCount != mSessionItem.getCount())
                {
                    isCopySuccess = false;
                }
                mSessionItem.close();
                messageItemCursor.close();
            }
        }
        PajkLogger.log("MessageDatabase", "copy结果：" + isCopySuccess);
        //复制后删除papd中的会话item
        if (isCopySuccess)
        {
            // Runs only when the counts matched (or the source was empty and the target new), so
            // papd.db is cleared only once the target holds as many rows.
            if (papdDatabase instanceof SQLiteDatabase)
            {
                SQLiteInstrumentation.execSQL(papdDatabase, "delete from " + tableName);
            }
            else
            {
                papdDatabase.execSQL("delete from " + tableName);
            }
        }

        return isCopySuccess;
    }


    /**
     * 版本2：通过papd.db升级旧的UserDb数据到新UserDb
     */
    public static int upgradeFromVersion2(Context context, SQLiteDatabase db)
    {
        // Only DbException from the ORM lookups is caught here. Runtime errors from the table
        // creation or inserts reach migrateOldDatabase's catch. The return value is always 0.
        PajkLogger.log("MessageDatabase", "升级:2->new Db start:copy two tables from papd.");
        try
        {
            importOldData(context, db);
        }
        catch (DbException e)
        {
            e.printStackTrace();
            PajkLogger.log("MessageDatabase", "升级:2->new Db Exception: " + e.getMessage());
        }
        finally
        {
            PajkLogger.log("MessageDatabase", "End 升级:2->new Db");
        }
        return 0;
    }

    /**
     * 版本3：清理C端(msg_planes = 2)的老消息和部分会话
     */
    public static int deleteLegacyItems(SQLiteDatabase db)
    {
        // Both tables must already exist, or execSQL throws. Rows written by importOldData carry
        // plane 1, so this cleanup leaves them alone. For boxes, only plane-2 rows of type 2 or 3
        // are removed.
        PajkLogger.log("MessageDatabase", "升级:3->new Db start:delete item from C msg.");
        if (db instanceof SQLiteDatabase)
        {
            SQLiteInstrumentation.execSQL(db, "DELETE FROM MessageItem WHERE `msg_planes` = 2");
        }
        else
        {
            db.execSQL("DELETE FROM MessageItem WHERE `msg_planes` = 2");
        }
        if (db instanceof SQLiteDatabase)
        {
            SQLiteInstrumentation.execSQL(db, "DELETE FROM MessageBoxItem WHERE `msg_box_planes` = 2 AND (`msg_box_type` = 3  OR `msg_box_type` = 2)");
        }
        else
        {
            db.execSQL("DELETE FROM MessageBoxItem WHERE `msg_box_planes` = 2 AND (`msg_box_type` = 3  OR `msg_box_type` = 2)");
        }
        return 0;
    }

    /**
     * 导入旧数据
     *
     * @param context
     * @param db
     * @throws DbException
     */
    private final static void importOldData(Context context, SQLiteDatabase db) throws DbException
    {
        // The tables are created if absent before the inserts below. On version 1 or 2 this is
        // also what lets deleteLegacyItems run afterwards without a missing-table error.
        String CREATE_TABLE_MESSAGEITEM = "CREATE TABLE IF NOT EXISTS `MessageItem` (`msg_id` INTEGER NOT NULL, `msg_planes` INTEGER NOT NULL, `msg_box_code` TEXT, `msg_action` INTEGER NOT NULL, `msg_channel` TEXT, `msg_title` TEXT, `msg_summary` TEXT, `msg_extra` TEXT, `msg_content` TEXT, `msg_template` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `push_time` INTEGER NOT NULL, `msg_batchNo` TEXT, `msg_state` INTEGER NOT NULL, `ext_data` TEXT, `ext_data2` TEXT, `ext_data3` INTEGER NOT NULL, `ext_data4` INTEGER NOT NULL, PRIMARY KEY(`msg_id`))";
        if (db instanceof SQLiteDatabase)
        {
            SQLiteInstrumentation.execSQL(db, CREATE_TABLE_MESSAGEITEM);
        }
        else
        {
            db.execSQL(CREATE_TABLE_MESSAGEITEM);
        }

        String CREATE_TABLE_MESSAGEBOXITEM = "CREATE TABLE IF NOT EXISTS `MessageBoxItem` (`msg_box_code` TEXT NOT NULL, `msg_box_planes` INTEGER NOT NULL, `msg_box_name` TEXT, `msg_box_icon` TEXT, `msg_box_jump_schema` TEXT, `msg_box_event_info` TEXT, `msg_box_type` INTEGER NOT NULL, `msg_summary` TEXT, `msg_count` INTEGER NOT NULL, `msg_time` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, `notify_type` INTEGER NOT NULL, `msg_box_state` INTEGER NOT NULL, `ext_data` TEXT, `ext_data2` TEXT, `ext_data3` INTEGER NOT NULL, `ext_data4` INTEGER NOT NULL, PRIMARY KEY(`msg_box_code`, `msg_box_planes`))";
        if (db instanceof SQLiteDatabase)
        {
            SQLiteInstrumentation.execSQL(db, CREATE_TABLE_MESSAGEBOXITEM);
        }
        else
        {
            db.execSQL(CREATE_TABLE_MESSAGEBOXITEM);
        }

        PajkLogger.log("MessageDatabase", "importOldData");
        // Both lists come from the ORM-managed database that DBManager returns, not from the
        // database passed in.
        List<PushMessageModel> allMessage = DBManager.getOrCreateDb(context).findAll(Selector.from(PushMessageModel.class));
        List<PushMessageBoxModel> allMessageBox = DBManager.getOrCreateDb(context).findAll(Selector.from(PushMessageBoxModel.class));
        // A null from either lookup ends the import before any insert or delete, so the ORM rows
        // are left in place.
        if (allMessageBox == null || allMessage == null)
        {
            return;
        }

        for (PushMessageModel msg : allMessage)
        {
            // Messages without a box code are skipped and are not carried over.
            if (msg != null && !TextUtils.isEmpty(msg.msg_box_code))
            {
                try
                {
                    ContentValues values = new ContentValues();

                    values.put("msg_id", msg.msg_id);
                    // The plane is fixed at 1 for every imported message, whatever the old model
                    // held.
                    values.put("msg_planes", 1);
                    values.put("msg_box_code", msg.msg_box_code);
                    values.put("msg_action", msg.msg_action);
                    values.put("msg_channel", msg.msg_channel);
                    values.put("msg_title", msg.msg_title);
                    values.put("msg_summary", msg.msg_summary);
                    values.put("msg_extra", msg.msg_extra);
                    values.put("msg_content", msg.msg_content);
                    values.put("msg_template", msg.msg_template);
                    values.put("is_read", msg.is_read);
                    values.put("push_time", msg.push_time);
                    values.put("msg_batchNo", msg.msg_batchNo);
                    values.put("msg_state", msg.msg_state);
                    values.put("ext_data", msg.ext_data);
                    values.put("ext_data2", msg.ext_data2);
                    values.put("ext_data3", msg.ext_data3);
                    values.put("ext_data4", msg.ext_data4);

                    if (db instanceof SQLiteDatabase)
                    {
                        // A duplicate msg_id makes insert return -1 without throwing, so that
                        // message is skipped silently.
                        SQLiteInstrumentation.insert(db, "MessageItem", null, values);
                    }
                    else
                    {
                        db.insert("MessageItem", null, values);
                    }
                }
                catch (Exception e)
                {

                }
            }
        }

        for (PushMessageBoxModel msg : allMessageBox)
        {
            if (msg != null && !TextUtils.isEmpty(msg.msg_box_code))
            {
                try
                {
                    ContentValues values = new ContentValues();

                    String boxCodeNew = msg.msg_box_code;
                    //按会话类型去掉消息盒子编码的前缀
                    if (msg.msg_box_type == 1)
                    {
                        // String.replace removes every occurrence, not only a leading one. For
                        // example, "DCMsg_abc" becomes "abc". Type 2 strips "CSMsg_" the same way,
                        // and other types keep their code unchanged.
                        boxCodeNew = msg.msg_box_code.replace("DCMsg_", "");
                    }
                    else if (msg.msg_box_type == 2)
                    {
                        boxCodeNew = msg.msg_box_code.replace("CSMsg_", "");
                    }

                    values.put("msg_box_code", boxCodeNew);
                    // The key is (msg_box_code, msg_box_planes), so two old boxes that reduce to
                    // the same code collide, and only the first insert succeeds.
                    values.put("msg_box_planes", 1);
                    values.put("msg_box_name", msg.msg_box_name);
                    values.put("msg_box_icon", msg.msg_box_icon);
                    values.put("msg_box_jump_schema", msg.msg_box_jump_schema);
                    values.put("msg_summary", msg.msg_summary);
                    values.put("msg_box_event_info", msg.msg_box_event_info);
                    values.put("msg_box_type", msg.msg_box_type);
                    values.put("msg_summary", msg.msg_summary);
                    values.put("msg_count", msg.msg_count);
                    values.put("msg_time", msg.msg_time);
                    values.put("is_top", msg.is_top);
                    values.put("is_delete", msg.is_delete);
                    values.put("notify_type", msg.notify_type);
                    values.put("msg_box_state", msg.msg_box_state);
                    values.put("ext_data", msg.ext_data);
                    values.put("ext_data2", msg.ext_data2);
                    values.put("ext_data3", msg.ext_data3);
                    values.put("ext_data4", msg.ext_data4);

                    if (db instanceof SQLiteDatabase)
                    {
                        SQLiteInstrumentation.insert(db, "MessageBoxItem", null, values);
                    }
                    else
                    {
                        db.insert("MessageBoxItem", null, values);
                    }
                }
                catch (Exception e)
                {

                }
            }
        }

        // Runs after both loops, however many inserts succeeded, so the ORM tables are emptied
        // either way.
        DBManager.getOrCreateDb(context).deleteAll(PushMessageModel.class);
        DBManager.getOrCreateDb(context).deleteAll(PushMessageBoxModel.class);
    }


    /**
     * 查询表是否存在
     *
     * @param db
     * @param tableName
     * @return
     */

    public static boolean tableExists(SQLiteDatabase db, String tableName)
    {
        // Also returns false when the query throws, because the exception is only logged and exist
        // keeps its initial value.
        if (TextUtils.isEmpty(tableName))
        {
            return false;
        }
        boolean exist = false;
        Cursor c = null;
        try
        {
            // The name is bound as a parameter and compared with SQLite's default binary
            // collation, so it must match the stored case exactly.
            String tableSql = "select count(*) from sqlite_master where type ='table' and tbl_name = ? ";
            String[] tableArgs = new String[]{tableName};
            c = db instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(db, tableSql, tableArgs) : db.rawQuery(tableSql, tableArgs);
            if (c.moveToNext())
            {
                int count = c.getInt(0);
                if (count > 0)
                {
                    exist = true;
                }
            }
        }
        catch (Exception e)
        {
            PajkLogger.log("MessageDatabase", "查询表是否存在，失败！");
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return exist;
    }

    public static int getDbVersion(Context context, String dbName)
    {
        // -1 separates a missing name from a real version. A database that was just created by the
        // open below reports 0.
        if (TextUtils.isEmpty(dbName))
        {
            return -1;
        }
        // Opening creates the file when it is absent, so this call leaves an empty database behind
        // for a name that did not exist.
        SQLiteDatabase db = context.openOrCreateDatabase(context.getDatabasePath(dbName).getAbsolutePath(), Context.MODE_PRIVATE, null);
        int oldVersion = db.getVersion();
        if (db.isOpen())
        {
            db.close();
        }
        return oldVersion;
    }

    /**
     * 查询列是否存在
     *
     * @param db
     * @param tableName
     * @param columnName
     * @return
     */
    public static boolean columnExists(SupportSQLiteDatabase db, String tableName, String columnName)
    {
        // Works on the support-library database type rather than SQLiteDatabase. Any failure, such
        // as a missing table, yields false.
        boolean exist = false;
        Cursor c = null;
        try
        {
            //只取列信息，不取数据
            c = db.query("SELECT * FROM " + tableName + " LIMIT 0");

            // getColumnIndex()不区分大小写
            if (c != null && c.getColumnIndex(columnName) != -1)
            {
                exist = true;
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (null != c && !c.isClosed())
            {
                c.close();
            }
        }

        return exist;
    }

}
