/*
 * Supplies Room with the ordered schema upgrades for the per-user message database, from version 1
 * to 12. Room picks steps from this array to walk from the stored version to the current one, so a
 * version-3 file opened at 12 runs every step from 3→4 onward in order. Most steps are single
 * ALTER TABLE or index statements. The early steps catch and ignore SQL errors, so the version
 * still advances, while the last two let errors escape and fail the open. The 7→8 step is its own
 * class: it rebuilds four tables from fixed CREATE statements and copies rows across by matching
 * column names.
 */
package com.ixrovo.consult.im.internal.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.migration.Migration;
import android.arch.persistence.room.util.TableInfo;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.consult.im.log.LogUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Migrations {

    /**
     * Builds a new array on each call. Every version a user database may hold needs a step leaving
     * it, or Room finds no path upward.
     */
    public static final Migration[] getMigrations() {
        return new Migration[]{
                new Migration(1, 2) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // An error here, such as the column already existing, is caught and
                        // ignored, so the version still moves to 2.
                        try {
                            database.execSQL("alter TABLE msgImList ADD uuid varchar(64);");
                            database.execSQL("alter TABLE msgDdList ADD uuid varchar(64);");
                        } catch (Exception e) {
                        }
                    }
                },
                new Migration(2, 3) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        try {
                            // Dropping then recreating under the same name leaves one index on
                            // msgId, whatever an older install created as msgImList_idx1.
                            database.execSQL("drop index if exists msgImList_idx1;");
                            database.execSQL("create index if not exists msgImList_idx1 on msgImList(msgId);");
                            database.execSQL("drop index if exists msgDdList_idx1;");
                            database.execSQL("create index if not exists msgDdList_idx1 on msgDdList(msgId);");
                        } catch (Exception e) {
                        }
                    }
                },
                new Migration(3, 4) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        try {
                            database.execSQL("alter TABLE msgImList ADD fromType int;");
                        } catch (Exception e) {
                        }
                    }
                },
                new Migration(4, 5) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        try {
                            database.execSQL("alter TABLE msgImList ADD feature varchar;");
                        } catch (Exception e) {
                        }
                    }
                },
                new Migration(5, 6) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        try {
                            database.execSQL("alter TABLE msgImList ADD feature varchar;");
                        } catch (Exception e) {
                        }
                    }
                },
                new Migration(6, 7) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        LogUtils.log2File(this.getClass().getSimpleName(), "migrate--> 6 to 7 ");
                        try {
                            // SQLite requires a non-null default when adding a NOT NULL column,
                            // hence default 0, which every existing row takes.
                            database.execSQL("alter TABLE msgImList ADD isAudioRead INTEGER default 0  NOT NULL ;");
                        } catch (Exception e) {
                        }
                    }
                },
                new MoveDBMigration(),
                new Migration(8, 9) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        try {
                            // Statements run in order inside one try, so if the CREATE fails, the
                            // two ALTERs are skipped as well and only the stack trace is printed.
                            database.execSQL("CREATE TABLE IF NOT EXISTS `read_message_mapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `messageId` INTEGER NOT NULL)");
                            database.execSQL("alter TABLE msgImList ADD personId INTEGER default 0  NOT NULL ;");
                            database.execSQL("alter TABLE msgImList ADD videoStatus INTEGER default 0  NOT NULL ;");
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                },
                new Migration(9, 10) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        try {
                            // The index is dropped before the rename, since SQLite keeps an index
                            // attached to a renamed table.
                            database.execSQL("drop index if exists index_read_message_mapping_fromId_personId");
                            String oldTableName = "read_message_mapping";
                            String tmpTableName = "read_message_mapping_1";
                            // Rebuild sequence: rename the table aside, create it fresh, copy the
                            // rows, drop the renamed copy.
                            database.execSQL(String.format("ALTER TABLE %s RENAME TO %s ;", oldTableName, tmpTableName));
                            database.execSQL("CREATE TABLE IF NOT EXISTS `read_message_mapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `messageId` INTEGER NOT NULL)");
                            // id is not in the column list, so copied rows get new id values from
                            // AUTOINCREMENT.
                            database.execSQL("Insert into read_message_mapping( fromId, personId , messageId) select fromId,personId,messageId from read_message_mapping_1 ");
                            database.execSQL(String.format(" DROP TABLE %s ", tmpTableName));
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                },
                new Migration(10, 11) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // From here on there is no try/catch, so a failing statement propagates
                        // out of migrate and the database open fails.
                        database.execSQL("alter TABLE msgImList ADD planes INTEGER default 0  NOT NULL ;");
                        database.execSQL("alter TABLE msgImList ADD nickName TEXT ;");
                        database.execSQL("alter TABLE msgImList ADD userIconUrl TEXT  ;");
                    }
                },
                new Migration(11, 12) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // delete is an SQL keyword, so the column name is quoted with backticks.
                        database.execSQL("alter TABLE msgImList ADD `delete` INTEGER default 0  NOT NULL ;");
                    }
                },
        };
    }

    /**
     * 7升8：重建imUser、t_medical_service_msg、msgImErrorMapping、msgImList表
     * <p>
     * 注意：表不存在就直接新建；已存在的表先改名，再新建并迁移数据
     */
    static class MoveDBMigration extends Migration {

        //从7升8时候需要的新建表
        String[] tableSQL = new String[]{
                "CREATE TABLE IF NOT EXISTS `imUser` (`uId` INTEGER NOT NULL, `userIconUrl` TEXT, `nickName` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`uId`))"
                , "CREATE TABLE IF NOT EXISTS `t_medical_service_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `msg_id` INTEGER NOT NULL, `content` TEXT, `is_read` INTEGER NOT NULL, `push_time` INTEGER NOT NULL, `title` TEXT, `summary` TEXT, `ext_data` TEXT, `ext_001` TEXT, `text_002` TEXT, `text_003` TEXT, `int_001` INTEGER NOT NULL, `int_002` INTEGER NOT NULL, `int_0003` INTEGER NOT NULL, `is_click` INTEGER NOT NULL)"
                , "CREATE TABLE IF NOT EXISTS `msgImErrorMapping` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `previousMsgId` INTEGER NOT NULL, `_imid` INTEGER NOT NULL, `msgId` INTEGER NOT NULL, `uuid` TEXT)"
                , "CREATE TABLE IF NOT EXISTS `msgImList` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` INTEGER NOT NULL, `previousMsgId` INTEGER NOT NULL, `uuid` TEXT, `chatId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `msgType` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `msgText` TEXT, `msgImgUrl` TEXT, `msgAudioUrl` TEXT, `realDoctorId` INTEGER NOT NULL, `fromId` INTEGER NOT NULL, `toId` INTEGER NOT NULL, `imageScale` TEXT, `audioLength` INTEGER NOT NULL, `msgSendDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `hasNew` INTEGER NOT NULL, `fromType` INTEGER NOT NULL, `isAudioRead` INTEGER NOT NULL, `feature` TEXT)"
        };

        /**
         * Covers 7→8. Room calls migrate once when an upgrade crosses this range.
         */
        public MoveDBMigration() {
            super(7, 8);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The three tables are rebuilt independently of each other. Only msgImList has index
            // work around its rebuild.
            moveTable("imUser", tableSQL[0], database);
            moveTable("t_medical_service_msg", tableSQL[1], database);
            moveTable("msgImErrorMapping", tableSQL[2], database);
            // A renamed table keeps its indexes under their old names. Without these drops, the
            // CREATE INDEX statements below would clash with names still held by the temporary
            // copy.
            execSQL("drop index if exists msgImList_idx1;", database);
            execSQL("drop index if exists msgImList_idx2;", database);
            execSQL("drop index if exists msgImList_idx3;", database);

            moveTable("msgImList", tableSQL[3], database);

            // Plain CREATE INDEX without IF NOT EXISTS, which relies on the drops above having
            // cleared these names.
            execSQL("CREATE  INDEX `msgImList_idx1` ON `msgImList` (`msgId`)", database);
            execSQL("CREATE  INDEX `msgImList_idx2` ON `msgImList` (`status`)", database);
            execSQL("CREATE  INDEX `msgImList_idx3` ON `msgImList` (`uuid`)", database);
        }

        /**
         * Unlike the inline steps, nothing here catches errors, so any failing statement aborts
         * the 7→8 upgrade.
         */
        private void execSQL(String sql, SupportSQLiteDatabase database) {
            database.execSQL(sql);
        }

        /**
         * Looks the name up in sqlite_master and treats any row as existing. The cursor is closed
         * in finally on both return paths.
         */
        private boolean checkTableExist(@NonNull String table, @NonNull SupportSQLiteDatabase db) {
            Cursor cursor = db.query("select name from sqlite_master where name='" + table + "'");
            try {
                if (cursor.getCount() <= 0) {
                    return false;
                }
                cursor.moveToFirst();
            } finally {
                cursor.close();
            }
            return true;
        }

        /**
         * Builds one INSERT … SELECT that fills destTable from dbTable, driven by the
         * destination's columns. Each loop iteration appends to the column list and the select
         * list together, so their positions line up even though HashMap iteration order is
         * arbitrary.
         */
        private String getMoveDataSql(@NonNull SupportSQLiteDatabase database, @NonNull String dbTable, @NonNull String destTable) {
            //insert into destTable (%s) %s
            String sql = new StringBuffer()
                    .append(" insert into ")
                    .append(destTable).append(" (%s)")
                    .append(" %s")
                    .toString();
            StringBuffer columns = new StringBuffer();
            StringBuffer selectClause = new StringBuffer(" select ");

            Map<String, TableInfo.Column> dbTableColumns = readColumns(database, dbTable);
            Map<String, TableInfo.Column> destTableColumns = readColumns(database, destTable);

            //开始按照需要更新的表判断
            for (String key : destTableColumns.keySet()) {
                TableInfo.Column column = destTableColumns.get(key);
                TableInfo.Column dbColumn = dbTableColumns.get(key);
                // The column is missing from the old table. Numeric columns get the literal 0, NOT
                // NULL text columns get an empty string, and nullable text columns are left out so
                // they take NULL. For example, an old msgImList without isAudioRead yields " 0  as
                // isAudioRead".
                if (dbColumn == null) {
                    if (column.affinity == ColumnInfo.INTEGER || column.affinity == ColumnInfo.REAL) {
                        columns.append(key + ",");//表字段
                        selectClause.append(" 0 " + " as " + key + ",");//select 数据字段
                    } else if (column.notNull) {
                        columns.append(key + ",");//表字段
                        selectClause.append(" '' " + " as " + key + ",");//select 数据字段
                    }
                } else {
                    columns.append(key + ",");//表字段
                    //select 数据字段，处理数字字段的空数据
                    if (column.affinity == ColumnInfo.INTEGER || column.affinity == ColumnInfo.REAL) {
                        selectClause.append(String.format(" IFNULL(%s,0),", key));
                    } else {
                        selectClause.append(key + ",");//select 数据
                    }
                }
            }
            // Trims each list's trailing comma, giving for instance " insert into imUser
            // (uId,nickName) select uId,nickName from imUser_<millis>".
            columns.deleteCharAt(columns.length() - 1);
            selectClause.deleteCharAt(selectClause.length() - 1);
            selectClause.append(" from ").append(dbTable);
            return String.format(sql, columns.toString(), selectClause.toString());
        }

        private Map<String, TableInfo.Column> readColumns(SupportSQLiteDatabase database
                , String tableName) {
            Cursor cursor = database.query("PRAGMA table_info(`" + tableName + "`)");
            Map<String, TableInfo.Column> columns = new HashMap<>();
            try {
                if (cursor.getColumnCount() > 0) {
                    final int nameIndex = cursor.getColumnIndex("name");
                    final int typeIndex = cursor.getColumnIndex("type");
                    final int notNullIndex = cursor.getColumnIndex("notnull");
                    final int pkIndex = cursor.getColumnIndex("pk");

                    while (cursor.moveToNext()) {
                        final String name = cursor.getString(nameIndex);
                        final String type = cursor.getString(typeIndex);
                        final boolean notNull = 0 != cursor.getInt(notNullIndex);
                        final int primaryKeyPosition = cursor.getInt(pkIndex);
                        columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition));
                    }
                }
            } finally {
                cursor.close();
            }
            return columns;
        }

        /**
         * A missing table is simply created. An existing one is renamed to a timestamped name such
         * as msgImList_<millis>, recreated under its original name, filled from the renamed copy,
         * and the copy is then dropped. The rename must come first, because CREATE TABLE IF NOT
         * EXISTS does nothing while the old table still holds the name.
         */
        private void moveTable(String tableName, String createSql, SupportSQLiteDatabase database) {
            if (!checkTableExist(tableName, database)) {
                execSQL(createSql, database);
            } else {
                String tmpTableName = tableName + "_" + Calendar.getInstance().getTimeInMillis();
                execSQL(String.format("ALTER TABLE %s RENAME TO %s ;", tableName, tmpTableName), database);

                //新建
                execSQL(createSql, database);
                //数据迁移；
                String sql = getMoveDataSql(database, tmpTableName, tableName);
                execSQL(sql, database);
                //删除
                execSQL(String.format(" DROP TABLE %s ", tmpTableName), database);
            }
        }

    }


}
