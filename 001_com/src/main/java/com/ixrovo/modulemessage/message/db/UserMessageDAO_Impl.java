/*
 * Stores and reads UserMessage rows in the user_message table through a Room database. The
 * constructor builds the insert and update adapters and two shared statements once, and later
 * calls reuse them. insert and markAllRead run their writes inside a transaction. getLatest,
 * getPage and countUnread run read queries, copy each cursor row field by field into objects, and
 * close the cursor and release the query in a finally block. The column order in each binder must
 * match the column list in its SQL string.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixrovo.modulemessage.message.model.UserMessage;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserMessageDAO_Impl implements UserMessageDAO {
    // Database that every adapter and statement here is bound to; it also opens and ends the
    // transactions used by the write methods.
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfUserMessage;
    // Writes every column of an existing row, matched by its id.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserMessage;
    // One compiled statement reused across calls: each use must acquire it and then release it, or
    // later calls cannot reuse it.
    private final SharedSQLiteStatement __preparedStmtOfSetRead;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UserMessageDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserMessage = new EntityInsertionAdapter<UserMessage>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting a message whose id already exists replaces the stored
                // row instead of failing. The ten placeholders are filled by bind below, in the
                // same column order.
                return "INSERT OR REPLACE INTO `user_message`(`id`,`push_time`,`summary`,`content`,`content_type`,`user_id`,`action_type`,`target`,`message_type`,`is_read`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserMessage value) {
                // Placeholder indexes start at 1 and follow the column list: 1 is id, 2 is
                // push_time, and so on up to 10, is_read.
                stmt.bindLong(1, value.messageId);
                stmt.bindLong(2, value.pushTime);
                // Nullable string fields go through bindNull, so a null field is stored as SQL
                // NULL and is not passed to bindString.
                if (value.summary == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.summary);
                }
                if (value.content == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.content);
                }
                stmt.bindLong(5, value.contentType);
                stmt.bindLong(6, value.userId);
                stmt.bindLong(7, value.actionType);
                if (value.target == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.target);
                }
                stmt.bindLong(9, value.messageType);
                stmt.bindLong(10, value.isRead);
            }
        };
        this.__updateAdapterOfUserMessage = new EntityDeletionOrUpdateAdapter<UserMessage>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT stops the statement on a constraint conflict. The query has eleven
                // placeholders: ten for SET and the last one for the WHERE id.
                return "UPDATE OR ABORT `user_message` SET `id` = ?,`push_time` = ?,`summary` = ?,`content` = ?,`content_type` = ?,`user_id` = ?,`action_type` = ?,`target` = ?,`message_type` = ?,`is_read` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserMessage value) {
                stmt.bindLong(1, value.messageId);
                stmt.bindLong(2, value.pushTime);
                if (value.summary == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.summary);
                }
                if (value.content == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.content);
                }
                stmt.bindLong(5, value.contentType);
                stmt.bindLong(6, value.userId);
                stmt.bindLong(7, value.actionType);
                if (value.target == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.target);
                }
                stmt.bindLong(9, value.messageType);
                stmt.bindLong(10, value.isRead);
                // The eleventh placeholder is the WHERE key. It uses the same messageId as SET id,
                // so the row keeps its key and only the other columns change.
                stmt.bindLong(11, value.messageId);
            }
        };
        this.__preparedStmtOfSetRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so the single bound value is written to is_read on
                // every row in the table.
                final String _query = "UPDATE user_message set is_read=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every row in user_message.
                final String _query = "DELETE FROM user_message";
                return _query;
            }
        };
    }

    @Override
    public long[] insert(List<UserMessage> messages) {
        // The transaction makes the batch all or nothing. If any row throws,
        // setTransactionSuccessful is never reached and endTransaction rolls back the rows already
        // written.
        __db.beginTransaction();
        try {
            // Returns the row ids in the same order as the input list. An empty list gives an
            // empty array.
            long[] _result = __insertionAdapterOfUserMessage.insertAndReturnIdsArray(messages);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void markAllRead(int isRead) {
        // The statement is acquired before the transaction begins and released in finally, so it
        // goes back for reuse even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetRead.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Example: after markAllRead(1), countUnread returns 0, because no row still has
            // is_read = 0. After markAllRead(0), countUnread returns the total number of rows.
            _stmt.bindLong(_argIndex, isRead);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetRead.release(_stmt);
        }
    }

    @Override
    public UserMessage getLatest() {
        // Sorting by push_time from newest to oldest and limiting to 1 picks the most recently
        // pushed message.
        final String _sql = "SELECT * FROM user_message ORDER BY push_time DESC limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once before reading the row. getColumnIndexOrThrow
            // throws IllegalArgumentException if the result has no column with that name.
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
            final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfActionType = _cursor.getColumnIndexOrThrow("action_type");
            final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
            final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
            final UserMessage _result;
            // On an empty table the cursor has no first row, and the method returns null, so
            // callers must check for null.
            if (_cursor.moveToFirst()) {
                _result = new UserMessage();
                _result.messageId = _cursor.getLong(_cursorIndexOfMessageId);
                _result.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
                _result.summary = _cursor.getString(_cursorIndexOfSummary);
                _result.content = _cursor.getString(_cursorIndexOfContent);
                _result.contentType = _cursor.getInt(_cursorIndexOfContentType);
                _result.userId = _cursor.getLong(_cursorIndexOfUserId);
                _result.actionType = _cursor.getInt(_cursorIndexOfActionType);
                _result.target = _cursor.getString(_cursorIndexOfTarget);
                _result.messageType = _cursor.getInt(_cursorIndexOfMessageType);
                _result.isRead = _cursor.getInt(_cursorIndexOfIsRead);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed first and then the query object is released, on both the normal
            // path and the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UserMessage> getPage(int size, int page) {
        // The offset is size times page, so page numbers start at 0. With size 20, page 0 gives
        // the 20 newest rows and page 2 skips 40 and gives rows 41 to 60. A page past the end
        // gives an empty list.
        final String _sql = "SELECT * FROM user_message  ORDER BY push_time DESC LIMIT ? OFFSET (? * ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Argument 1 is the LIMIT. Arguments 2 and 3 are multiplied to form the OFFSET, so the
        // argument order must stay size, size, page.
        _statement.bindLong(_argIndex, size);
        _argIndex = 2;
        _statement.bindLong(_argIndex, size);
        _argIndex = 3;
        _statement.bindLong(_argIndex, page);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
            final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfActionType = _cursor.getColumnIndexOrThrow("action_type");
            final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
            final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
            // The list is sized to the row count up front, so adding the rows does not resize it.
            final List<UserMessage> _result = new ArrayList<UserMessage>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and returns false at the end.
            while(_cursor.moveToNext()) {
                final UserMessage _item;
                _item = new UserMessage();
                _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
                _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
                _item.summary = _cursor.getString(_cursorIndexOfSummary);
                _item.content = _cursor.getString(_cursorIndexOfContent);
                _item.contentType = _cursor.getInt(_cursorIndexOfContentType);
                _item.userId = _cursor.getLong(_cursorIndexOfUserId);
                _item.actionType = _cursor.getInt(_cursorIndexOfActionType);
                _item.target = _cursor.getString(_cursorIndexOfTarget);
                _item.messageType = _cursor.getInt(_cursorIndexOfMessageType);
                _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countUnread() {
        final String _sql = "SELECT count(*) FROM user_message WHERE is_read = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) always returns one row. The fallback to 0 only covers a cursor that has no
            // row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
