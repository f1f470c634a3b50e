/*
 * Stores MemberInfo rows in a Room database and exposes one row as observable LiveData. The
 * constructor builds two statements bound to the database: an INSERT OR REPLACE adapter whose bind
 * step maps each field to a positional parameter, and a statement that deletes all rows. insert
 * runs the adapter inside a transaction. observeMemberInfo binds the id once and rereads the row
 * each time the invalidation tracker reports a change to the MemberInfo table.
 */
package com.ixrovo.modulebasic.user.database;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ixrovo.modulebasic.user.model.MemberInfo;

import java.util.Set;

public class MemberInfoDao_Impl implements MemberInfoDao {
    private final RoomDatabase db;
    /**
     * One compiled statement reused across inserts; its placeholders 1 to 11 follow the column
     * order in createQuery.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Shared statement that removes every MemberInfo row when it is executed.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public MemberInfoDao_Impl(RoomDatabase db) {
        this.db = db;
        insertionAdapter = new EntityInsertionAdapter<MemberInfo>(db) {
            @Override
            public String createQuery() {
                // On a unique-key conflict, SQLite deletes the existing row and inserts the new
                // one, so a second insert for the same key replaces the first rather than failing.
                return "INSERT OR REPLACE INTO `MemberInfo`(`userId`,`avatar`,`nickName`,`currentHealthPoint`,`level`,`levelName`,`upgrateTag`,`bizCodes`,`m_extData1`,`m_extData2`,`m_extData3`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
            @Override
            public void bind(SupportSQLiteStatement stmt, MemberInfo value) {
                // Positions must match the createQuery column list. Primitive fields are bound
                // directly, and each reference field is bound as SQL NULL when it is null.
                stmt.bindLong(1, value.userId);
                if (value.avatar == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.avatar);
                }
                if (value.nickName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.nickName);
                }
                stmt.bindLong(4, value.currentHealthPoint);
                if (value.level == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.level);
                }
                if (value.levelName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.levelName);
                }
                stmt.bindLong(7, value.upgrateTag);
                // bizCodes is stored as one text column holding the converter's string, or NULL
                // when the converter returns null.
                final String tmp = ListStringConverter.listToString(value.bizCodes);
                if (tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, tmp);
                }
                stmt.bindLong(9, value.m_extData1);
                stmt.bindLong(10, value.m_extData2);
                if (value.m_extData3 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.m_extData3);
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM MemberInfo";
                return query;
            }
        };
    }

    @Override
    public void insert(MemberInfo info) {
        // The transaction makes the insert atomic. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls the change back.
        db.beginTransaction();
        try {
            insertionAdapter.insert(info);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<MemberInfo> observeMemberInfo(long id) {
        final String _sql = "SELECT * FROM MemberInfo WHERE userId = ?";
        // The query is acquired and bound once here, then reused by every recompute. It is
        // released only in finalize, when the LiveData holder is collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return new ComputableLiveData<MemberInfo>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected MemberInfo compute() {
                // The observer is created on the first compute and only once. Because it is
                // registered weakly, this field's strong reference is what keeps it alive. For
                // example, an insert into MemberInfo calls onInvalidated, invalidate() schedules
                // compute again, and the LiveData emits the fresh row.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("MemberInfo") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    // Column indices are looked up by name, so a missing column throws before any
                    // row is read.
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                    final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
                    final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
                    final int _cursorIndexOfCurrentHealthPoint = _cursor.getColumnIndexOrThrow("currentHealthPoint");
                    final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
                    final int _cursorIndexOfLevelName = _cursor.getColumnIndexOrThrow("levelName");
                    final int _cursorIndexOfUpgrateTag = _cursor.getColumnIndexOrThrow("upgrateTag");
                    final int _cursorIndexOfBizCodes = _cursor.getColumnIndexOrThrow("bizCodes");
                    final int _cursorIndexOfMExtData1 = _cursor.getColumnIndexOrThrow("m_extData1");
                    final int _cursorIndexOfMExtData2 = _cursor.getColumnIndexOrThrow("m_extData2");
                    final int _cursorIndexOfMExtData3 = _cursor.getColumnIndexOrThrow("m_extData3");
                    final MemberInfo _result;
                    // Only the first row is mapped. With no match the result is null, so observers
                    // see null until a row with this id exists.
                    if (_cursor.moveToFirst()) {
                        _result = new MemberInfo();
                        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
                        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                        _result.currentHealthPoint = _cursor.getLong(_cursorIndexOfCurrentHealthPoint);
                        _result.level = _cursor.getString(_cursorIndexOfLevel);
                        _result.levelName = _cursor.getString(_cursorIndexOfLevelName);
                        _result.upgrateTag = _cursor.getInt(_cursorIndexOfUpgrateTag);
                        // Reverses the text encoding used for bizCodes in bind.
                        _result.bizCodes = ListStringConverter.stringToList(_cursor.getString(_cursorIndexOfBizCodes));
                        _result.m_extData1 = _cursor.getLong(_cursorIndexOfMExtData1);
                        _result.m_extData2 = _cursor.getInt(_cursorIndexOfMExtData2);
                        _result.m_extData3 = _cursor.getString(_cursorIndexOfMExtData3);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when mapping throws, so a failed compute does not
                    // leak it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query object, which is only safe once no further compute can
                // run.
                _statement.release();
            }
        }.getLiveData();
    }
}
