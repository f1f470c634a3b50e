/*
 * Reads and writes MsgSwitchGroup rows in a Room database by implementing SwitchGroupDAO. Each
 * entity field is bound to a numbered SQL parameter, and each cursor column is copied back into a
 * fresh MsgSwitchGroup. The constructor builds reusable statement helpers tied to the single
 * RoomDatabase passed in. Writes run those helpers inside a transaction that commits only once
 * setTransactionSuccessful is reached. Reads take a pooled RoomSQLiteQuery, map the rows, and
 * always close the cursor and release the query in finally. The parameter order in each bind
 * method has to match the column list in its SQL text.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixrovo.modulemessage.message.model.MsgSwitchGroup;

import java.util.ArrayList;
import java.util.List;

public class SwitchGroupDAO_Impl implements SwitchGroupDAO {


    /**
     * Single database instance that every method here goes through for transactions and queries;
     * the adapters below are built against this same instance.
     */
    private final RoomDatabase database;

    /**
     * Runs the INSERT OR REPLACE statement once for each group handed to insertAll and yields one
     * row id per group.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Runs the UPDATE statement built below, once for each entity handed to it.
     */
    private final EntityDeletionOrUpdateAdapter deletionOrUpdateAdapter;

    /**
     * Compiled DELETE statement that is reused across calls; it must be acquired before use and
     * released afterwards so the next caller can take it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public SwitchGroupDAO_Impl(RoomDatabase db) {
        this.database = db;


        // With OR REPLACE, an inserted group that would break a uniqueness constraint of the table
        // replaces the existing row instead of failing the batch.
        this.insertionAdapter = new EntityInsertionAdapter<MsgSwitchGroup>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MsgSwitchGroup`(`groupCode`,`groupName`,`groupDesc`,`iconTfsKey`,`sort`,`ext`) VALUES (?,?,?,?,?,?)";
            }


            // Positions 1 to 6 follow the column list in createQuery; changing the order on one
            // side only would store values in the wrong columns. Null strings go through bindNull
            // so the column holds SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, MsgSwitchGroup value) {
                if (value.groupCode == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.groupCode);
                }

                if (value.groupName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.groupName);
                }

                if (value.groupDesc == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.groupDesc);
                }

                if (value.iconTfsKey == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.iconTfsKey);
                }

                // sort is bound as a number with no null branch, and getAll orders groups by this
                // column.
                stmt.bindLong(5, value.sort);

                if (value.ext == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.ext);
                }

            }
        };

        // Rewrites all six columns of the row whose groupCode equals the entity's groupCode; OR
        // ABORT makes a constraint violation fail this statement and back out only its own
        // changes.
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<MsgSwitchGroup>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `MsgSwitchGroup` SET `groupCode` = ?,`groupName` = ?,`groupDesc` = ?,`iconTfsKey` = ?,`sort` = ?,`ext` = ? WHERE `groupCode` = ?";
            }


            @Override
            public void bind(SupportSQLiteStatement stmt, MsgSwitchGroup value) {
                if (value.groupCode == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.groupCode);
                }

                if (value.groupName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.groupName);
                }

                if (value.groupDesc == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.groupDesc);
                }

                if (value.iconTfsKey == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.iconTfsKey);
                }

                stmt.bindLong(5, value.sort);

                if (value.ext == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.ext);
                }


                // primary key for the WHERE clause
                if (value.groupCode == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.groupCode);
                }
            }
        };

        // Deletes every row in MsgSwitchGroup; the text has no parameters, so the shared statement
        // can be reused without rebinding.
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM MsgSwitchGroup";
                return query;
            }
        };
    }


    /**
     * The whole batch runs in one transaction: if any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls every row back. Ids come back in list order, so three
     * groups give a three-element array.
     */
    @Override
    public long[] insertAll(List<MsgSwitchGroup> groups) {
        this.database.beginTransaction();
        long[] ids;
        try {
            long[] idsList = this.insertionAdapter.insertAndReturnIdsArray(groups);
            this.database.setTransactionSuccessful();
            ids = idsList;
        } finally {
            this.database.endTransaction();
        }

        // Reached only when the try block finished, so ids is assigned by this point.
        return ids;
    }


    /**
     * The statement is acquired before the transaction begins and released in finally after it
     * ends, so it goes back even when the delete throws.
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
     * Returns all groups ordered ascending by sort; an empty table yields an empty list, not null.
     */
    @Override
    public List<MsgSwitchGroup> getAll() {
        String sql = "SELECT * FROM MsgSwitchGroup ORDER BY sort";
        // The 0 is the count of bound arguments; the query object comes from a pool and goes back
        // through release in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = this.database.query(query);
        try {
            // Indexes are looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks any of these columns.
            int groupCodeIndex = cursor.getColumnIndexOrThrow("groupCode");
            int groupNameIndex = cursor.getColumnIndexOrThrow("groupName");
            int groupDescIndex = cursor.getColumnIndexOrThrow("groupDesc");
            int iconTfsKeyIndex = cursor.getColumnIndexOrThrow("iconTfsKey");
            int sortIndex = cursor.getColumnIndexOrThrow("sort");
            int extIndex = cursor.getColumnIndexOrThrow("ext");
            // getCount presizes the list to the number of result rows.
            ArrayList list = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                MsgSwitchGroup group = new MsgSwitchGroup();
                group.groupCode = cursor.getString(groupCodeIndex);
                group.groupName = cursor.getString(groupNameIndex);
                group.groupDesc = cursor.getString(groupDescIndex);
                group.iconTfsKey = cursor.getString(iconTfsKeyIndex);
                group.sort = cursor.getInt(sortIndex);
                group.ext = cursor.getString(extIndex);
                list.add(group);
            }

            List<MsgSwitchGroup> groups = list;
            return groups;
        } finally {
            cursor.close();
            query.release();
        }
    }


    /**
     * Returns the group whose groupCode matches, or null when none does. A null argument is bound
     * as NULL, and because groupCode = NULL is never true in SQL, such a call returns null.
     */
    @Override
    public MsgSwitchGroup getByGroupCode(String groupCode) {
        String sql = "SELECT * FROM MsgSwitchGroup where groupCode = ?";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        if (groupCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, groupCode);
        }

        Cursor cursor = this.database.query(query);
        try {
            int groupCodeIndex = cursor.getColumnIndexOrThrow("groupCode");
            int groupNameIndex = cursor.getColumnIndexOrThrow("groupName");
            int groupDescIndex = cursor.getColumnIndexOrThrow("groupDesc");
            int iconTfsKeyIndex = cursor.getColumnIndexOrThrow("iconTfsKey");
            int sortIndex = cursor.getColumnIndexOrThrow("sort");
            int extIndex = cursor.getColumnIndexOrThrow("ext");
            MsgSwitchGroup group;
            // Only the first row is mapped; any further matching rows are ignored.
            if (cursor.moveToFirst()) {
                group = new MsgSwitchGroup();
                group.groupCode = cursor.getString(groupCodeIndex);
                group.groupName = cursor.getString(groupNameIndex);
                group.groupDesc = cursor.getString(groupDescIndex);
                group.iconTfsKey = cursor.getString(iconTfsKeyIndex);
                group.sort = cursor.getInt(sortIndex);
                group.ext = cursor.getString(extIndex);
            } else {
                group = null;
            }

            MsgSwitchGroup g = group;
            return g;
        } finally {
            // The cursor is closed and the query returned to the pool on every path, including
            // when a column lookup throws.
            cursor.close();
            query.release();
        }
    }
}
