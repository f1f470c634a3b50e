/*
 * Implements the LatestItemDAO operations for the MsgLatestItem table directly on Room's runtime
 * classes. One insertion adapter and three shared delete statements are built once in the
 * constructor from the given database and then reused. Each write acquires its statement and runs
 * it inside a transaction. In finally it ends the transaction and releases the statement, so an
 * exception rolls the write back and the statement still goes back for reuse. getLatest reads
 * through a pooled RoomSQLiteQuery and a cursor, and both are freed in finally.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixrovo.modulemessage.message.model.MsgLatestItem;

public class LatestItemDAO_Impl implements LatestItemDAO {
    /**
     * Every method below opens its transactions on this database, and every prepared statement is
     * compiled against it.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByActionStatement;
    private final SharedSQLiteStatement deleteByBoxCodeStatement;

    public LatestItemDAO_Impl(RoomDatabase database) {
        this.database = database;
        // Binds one MsgLatestItem into the seven placeholders of the insert query. Positions 1 to
        // 7 must keep the order of the column list in createQuery, where the field action goes to
        // the column msgAction.
        this.insertionAdapter = new EntityInsertionAdapter<MsgLatestItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, MsgLatestItem item) {
                stmt.bindLong(1, item.id);
                // An absent string is bound with bindNull, and msgBoxCode, content, jumpSchema and
                // ext follow the same pattern. id and timeStamp are primitives and are always
                // bound as longs.
                if (item.action == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, item.action);
                }

                if (item.msgBoxCode == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, item.msgBoxCode);
                }

                if (item.content == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, item.content);
                }

                if (item.jumpSchema == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, item.jumpSchema);
                }

                stmt.bindLong(6, item.timeStamp);
                if (item.ext == null) {

                    stmt.bindNull(7);

                } else {

                    stmt.bindString(7, item.ext);

                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL for the key column. OR REPLACE makes a
                // nonzero id that already exists overwrite that row, so id 0 inserts a fresh row
                // while id 5 replaces row 5.
                return "INSERT OR REPLACE INTO `MsgLatestItem`(`id`,`msgAction`,`msgBoxCode`,`content`,`jumpSchema`,`timeStamp`,`ext`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };

        // Each shared statement is compiled once and reused across calls, so every acquire must be
        // paired with a release.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM MsgLatestItem";
            }

        };
        this.deleteByActionStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM MsgLatestItem WHERE msgAction = ?";
            }
        };
        this.deleteByBoxCodeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MsgLatestItem WHERE msgBoxCode = ?";
            }
        };
    }

    @Override
    public long insert(MsgLatestItem item) {
        this.database.beginTransaction();

        long insertedId;
        try {
            // Returns the row id reported for the inserted row. If the insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back.
            insertedId = this.insertionAdapter.insertAndReturnId(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return insertedId;
    }

    @Override
    public int deleteAll() {
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        int tot;
        try {
            // executeUpdateDelete returns the number of rows removed, for example 0 on an empty
            // table.
            tot = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }

        return tot;
    }

    @Override
    public int deleteByAction(String action) {
        SupportSQLiteStatement stmt = this.deleteByActionStatement.acquire();
        this.database.beginTransaction();

        int tot;
        try {
            // A null action binds NULL, and msgAction = NULL is never true in SQL, so the call
            // deletes nothing and returns 0.
            if (action == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, action);
            }

            tot = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByActionStatement.release(stmt);
        }

        return tot;
    }

    @Override
    public int deleteByBoxCode(String boxCode) {
        SupportSQLiteStatement stmt = this.deleteByBoxCodeStatement.acquire();
        this.database.beginTransaction();

        int tot;
        try {
            // Binds the same way as deleteByAction: a null boxCode matches no rows.
            if (boxCode == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, boxCode);
            }

            tot = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByBoxCodeStatement.release(stmt);
        }

        return tot;
    }

    @Override
    public MsgLatestItem getLatest() {
        // A pooled query with no arguments. It must be released after the cursor closes, which the
        // finally block does in that order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MsgLatestItem", 0);
        Cursor _cursor = this.database.query(_statement);

        MsgLatestItem item;
        try {
            // Column indices are looked up once by name, so a renamed column throws here before
            // any row is read.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("msgAction");
            int _cursorIndexOfMsgBoxCode = _cursor.getColumnIndexOrThrow("msgBoxCode");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            int _cursorIndexOfJumpSchema = _cursor.getColumnIndexOrThrow("jumpSchema");
            int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
            int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");

            // Only the first row of the result is read, and an empty table yields null rather than
            // an empty item.
            if (_cursor.moveToFirst()) {
                item = new MsgLatestItem();
                item.id = _cursor.getInt(_cursorIndexOfId);
                item.action = _cursor.getString(_cursorIndexOfAction);
                item.msgBoxCode = _cursor.getString(_cursorIndexOfMsgBoxCode);
                item.content = _cursor.getString(_cursorIndexOfContent);
                item.jumpSchema = _cursor.getString(_cursorIndexOfJumpSchema);
                item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                item.ext = _cursor.getString(_cursorIndexOfExt);
            } else {
                item = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return item;
    }
}
