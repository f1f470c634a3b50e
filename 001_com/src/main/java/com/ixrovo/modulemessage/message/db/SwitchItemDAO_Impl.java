/*
 * Stores and loads MsgSwitchItem rows in a Room database by implementing SwitchItemDAO. Each
 * item's eight fields are bound to numbered SQL parameters, and each result column is copied back
 * into a new MsgSwitchItem. The constructor builds one insert adapter, one update adapter and one
 * shared delete statement against the single RoomDatabase. Writes run inside a transaction that
 * commits only when setTransactionSuccessful is reached. Each read acquires a pooled query, binds
 * any argument, maps the rows and then closes the cursor and releases the query in finally.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixrovo.modulemessage.message.model.MsgSwitchItem;

import java.util.ArrayList;
import java.util.List;

public class SwitchItemDAO_Impl implements SwitchItemDAO {


    /**
     * Database shared by all methods and adapters in this class; every transaction and query runs
     * on it.
     */
    private final RoomDatabase database;

    /**
     * Runs INSERT OR REPLACE once for each item handed to insert and returns one row id per item.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Runs the UPDATE built below for each entity handed to handle; update is the method that uses
     * it.
     */
    private final EntityDeletionOrUpdateAdapter deletionOrUpdateAdapter;

    /**
     * Reused DELETE statement; it must be acquired before use and released afterwards so another
     * call can take it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public SwitchItemDAO_Impl(RoomDatabase db) {
        this.database = db;


        // OR REPLACE lets an item that would break a uniqueness constraint of the table overwrite
        // the existing row instead of failing the batch.
        this.insertionAdapter = new EntityInsertionAdapter<MsgSwitchItem>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MsgSwitchItem`(`code`,`name`,`groupID`,`summary`,`status`,`sort`,`actions`,`ext`) VALUES (?,?,?,?,?,?,?,?)";
            }


            // Positions 1 to 8 match the column list in createQuery one to one; null strings are
            // bound as SQL NULL through bindNull.
            @Override
            public void bind(SupportSQLiteStatement stmt, MsgSwitchItem value) {
                if (value.code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.code);
                }

                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }

                if (value.groupID == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.groupID);
                }

                if (value.summary == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.summary);
                }

                // status and sort are bound as numbers with no null branch; the read methods get
                // them back through getInt.
                stmt.bindLong(5, value.status);
                stmt.bindLong(6, value.sort);
                if (value.actions == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.actions);
                }

                if (value.ext == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.ext);
                }

            }
        };

        // Rewrites all eight columns of the row whose code equals the item's code; OR ABORT makes
        // a constraint violation fail this statement and back out only its own changes.
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<MsgSwitchItem>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `MsgSwitchItem` SET `code` = ?,`name` = ?,`groupID` = ?,`summary` = ?,`status` = ?,`sort` = ?,`actions` = ?,`ext` = ? WHERE `code` = ?";
            }


            // Parameters 1 to 8 fill the SET list, and the ninth repeats code for the WHERE match,
            // so an item always updates the row it was loaded from unless its code has changed.
            @Override
            public void bind(SupportSQLiteStatement stmt, MsgSwitchItem value) {
                if (value.code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.code);
                }

                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }

                if (value.groupID == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.groupID);
                }

                if (value.summary == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.summary);
                }

                stmt.bindLong(5, value.status);
                stmt.bindLong(6, value.sort);
                if (value.actions == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.actions);
                }

                if (value.ext == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.ext);
                }

                // primary key for the WHERE clause
                if (value.code == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.code);
                }

            }
        };

        // Removes every row in MsgSwitchItem; with no parameters the compiled statement is reused
        // as is.
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM MsgSwitchItem";
            }
        };
    }


    /**
     * One transaction covers the whole list: if any row throws, setTransactionSuccessful is
     * skipped and endTransaction undoes every row already inserted. Ids are returned in list
     * order, so two items give a two-element array.
     */
    @Override
    public long[] insert(List<MsgSwitchItem> items) {
        this.database.beginTransaction();

        long[] ids;
        try {
            long[] result = this.insertionAdapter.insertAndReturnIdsArray(items);
            this.database.setTransactionSuccessful();
            ids = result;
        } finally {
            this.database.endTransaction();
        }

        return ids;
    }


    /**
     * Runs inside a transaction so a failure is rolled back. If no row has item.code, the UPDATE
     * touches zero rows and no error is raised; the affected-row count from handle is not
     * returned.
     */
    @Override
    public void update(MsgSwitchItem item) {
        this.database.beginTransaction();
        try {
            this.deletionOrUpdateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }


    /**
     * Acquire happens before the transaction and release after it ends, in finally, so the
     * statement goes back even when the delete throws.
     */
    @Override
    public void deleteAll() {
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }

    }


    /**
     * The SQL has no ORDER BY, so the list order is whatever the database returns; an empty table
     * gives an empty list.
     */
    @Override
    public List<MsgSwitchItem> getAll() {
        String sql = "SELECT * FROM MsgSwitchItem";

        // 0 is the count of bound arguments; the pooled query goes back through release in
        // finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = this.database.query(query);
        try {
            // Indexes are resolved once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks a column.
            int codeIndex = cursor.getColumnIndexOrThrow("code");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int groupIdIndex = cursor.getColumnIndexOrThrow("groupID");
            int summaryIndex = cursor.getColumnIndexOrThrow("summary");
            int statusIndex = cursor.getColumnIndexOrThrow("status");
            int sortIndex = cursor.getColumnIndexOrThrow("sort");
            int actionsIndex = cursor.getColumnIndexOrThrow("actions");
            int extIndex = cursor.getColumnIndexOrThrow("ext");
            // Presized to the cursor's row count.
            ArrayList list = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                MsgSwitchItem item = new MsgSwitchItem();
                item.code = cursor.getString(codeIndex);
                item.name = cursor.getString(nameIndex);
                item.groupID = cursor.getString(groupIdIndex);
                item.summary = cursor.getString(summaryIndex);
                item.status = cursor.getInt(statusIndex);
                item.sort = cursor.getInt(sortIndex);
                item.actions = cursor.getString(actionsIndex);
                item.ext = cursor.getString(extIndex);
                list.add(item);
            }

            List<MsgSwitchItem> items = list;
            return items;
        } finally {
            cursor.close();
            query.release();
        }
    }


    /**
     * Returns the items of one group ascending by sort, or an empty list when none match. A null
     * gid is bound as NULL, and since groupID = NULL is never true in SQL, it returns an empty
     * list.
     */
    @Override
    public List<MsgSwitchItem> getByGroupId(String gid) {
        String sql = "SELECT * FROM MsgSwitchItem WHERE groupID=? ORDER BY sort";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        if (gid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, gid);
        }

        Cursor cursor = this.database.query(query);
        try {
            int codeIndex = cursor.getColumnIndexOrThrow("code");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int groupIdIndex = cursor.getColumnIndexOrThrow("groupID");
            int summaryIndex = cursor.getColumnIndexOrThrow("summary");
            int statusIndex = cursor.getColumnIndexOrThrow("status");
            int sortIndex = cursor.getColumnIndexOrThrow("sort");
            int actionsIndex = cursor.getColumnIndexOrThrow("actions");
            int extIndex = cursor.getColumnIndexOrThrow("ext");
            ArrayList list = new ArrayList(cursor.getCount());

            // Each row becomes a new item; status and sort are read as ints.
            while (cursor.moveToNext()) {
                MsgSwitchItem item = new MsgSwitchItem();
                item.code = cursor.getString(codeIndex);
                item.name = cursor.getString(nameIndex);
                item.groupID = cursor.getString(groupIdIndex);
                item.summary = cursor.getString(summaryIndex);
                item.status = cursor.getInt(statusIndex);
                item.sort = cursor.getInt(sortIndex);
                item.actions = cursor.getString(actionsIndex);
                item.ext = cursor.getString(extIndex);

                list.add(item);
            }

            List<MsgSwitchItem> items = list;
            return items;
        } finally {
            cursor.close();
            query.release();
        }
    }


    /**
     * Returns the item with the given code, or null when no row matches; a null switchCode binds
     * NULL and so always gives null.
     */
    @Override
    public MsgSwitchItem getByCode(String switchCode) {
        String sql = "SELECT * FROM MsgSwitchItem WHERE code=?";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        if (switchCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, switchCode);
        }

        Cursor cursor = this.database.query(query);
        try {
            int codeIndex = cursor.getColumnIndexOrThrow("code");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int groupIdIndex = cursor.getColumnIndexOrThrow("groupID");
            int summaryIndex = cursor.getColumnIndexOrThrow("summary");
            int statusIndex = cursor.getColumnIndexOrThrow("status");
            int sortIndex = cursor.getColumnIndexOrThrow("sort");
            int actionsIndex = cursor.getColumnIndexOrThrow("actions");
            int extIndex = cursor.getColumnIndexOrThrow("ext");
            MsgSwitchItem found;
            // Only the first row is mapped; further matches are ignored.
            if (cursor.moveToFirst()) {
                found = new MsgSwitchItem();
                found.code = cursor.getString(codeIndex);
                found.name = cursor.getString(nameIndex);
                found.groupID = cursor.getString(groupIdIndex);
                found.summary = cursor.getString(summaryIndex);
                found.status = cursor.getInt(statusIndex);
                found.sort = cursor.getInt(sortIndex);
                found.actions = cursor.getString(actionsIndex);
                found.ext = cursor.getString(extIndex);

            } else {
                found = null;
            }

            MsgSwitchItem item = found;
            return item;
        } finally {
            // Runs on every path, including when a column lookup throws, so the cursor is closed
            // and the pooled query is returned.
            cursor.close();
            query.release();
        }
    }
}
