/*
 * Implements the base-info DAO directly on Room's statement and cursor APIs. Writes go through an
 * insertion adapter or a shared delete statement, each built once per instance from the given
 * RoomDatabase and run inside a transaction. Reads bind their arguments into a pooled
 * RoomSQLiteQuery and map every column of t_period_basic_v2 onto a new PeriodBaseInfo. They then
 * close the cursor and return the query to the pool in a finally block.
 */
package com.ixrovo.mensesrecord.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixrovo.mensesrecord.model.PeriodBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class PeriodBaseInfoDao_Impl implements PeriodBaseInfoDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement, built once, and binds a PeriodBaseInfo into it for each
   * insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPeriodBaseInfo;

  /**
   * One compiled DELETE reused across calls; each acquire must be paired with a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PeriodBaseInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPeriodBaseInfo = new EntityInsertionAdapter<PeriodBaseInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, letting AUTOINCREMENT choose the key: an id of
        // 0 inserts a new row, while an id of 7 replaces whatever row already has id 7.
        return "INSERT OR REPLACE INTO `t_period_basic_v2`(`id`,`user_id`,`last_start_day`,`period_len`,`period_cycle`,`period_sync`,`personId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PeriodBaseInfo value) {
        // Placeholder positions 1 to 7 follow the column list in the query; every field is bound
        // as a long, with the int fields widened.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        stmt.bindLong(3, value.lastStartDay);
        stmt.bindLong(4, value.periodLen);
        stmt.bindLong(5, value.periodCycle);
        stmt.bindLong(6, value.periodSync);
        stmt.bindLong(7, value.personId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_period_basic_v2";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final PeriodBaseInfo info) {
    // The insert commits only when setTransactionSuccessful is reached; an exception skips that
    // call, so endTransaction rolls back.
    __db.beginTransaction();
    try {
      // Holds the id of the new or replaced row; boxing it into the Long return value means the
      // result is never null.
      long _result = __insertionAdapterOfPeriodBaseInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    // The statement is acquired before the transaction and released in the finally block after it
    // ends, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Holds the number of rows deleted, which is 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public PeriodBaseInfo getByUserId(long userId) {
    final String _sql = "SELECT * FROM t_period_basic_v2 WHERE user_id = ? LIMIT 1";
    // Borrows a query object sized for one argument from Room's pool; it is released in the
    // finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name, so a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfLastStartDay = _cursor.getColumnIndexOrThrow("last_start_day");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("period_len");
      final int _cursorIndexOfPeriodCycle = _cursor.getColumnIndexOrThrow("period_cycle");
      final int _cursorIndexOfPeriodSync = _cursor.getColumnIndexOrThrow("period_sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final PeriodBaseInfo _result;
      // Only the first row is mapped; an empty result yields null, so callers must handle a user
      // with no stored info.
      if(_cursor.moveToFirst()) {
        _result = new PeriodBaseInfo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        _result.lastStartDay = _cursor.getLong(_cursorIndexOfLastStartDay);
        _result.periodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _result.periodCycle = _cursor.getInt(_cursorIndexOfPeriodCycle);
        _result.periodSync = _cursor.getInt(_cursorIndexOfPeriodSync);
        _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PeriodBaseInfo> listByUserId(long userId) {
    final String _sql = "SELECT * FROM t_period_basic_v2 WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfLastStartDay = _cursor.getColumnIndexOrThrow("last_start_day");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("period_len");
      final int _cursorIndexOfPeriodCycle = _cursor.getColumnIndexOrThrow("period_cycle");
      final int _cursorIndexOfPeriodSync = _cursor.getColumnIndexOrThrow("period_sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      // Pre-sizes the list to the row count; a user with no rows gives an empty list, never null.
      final List<PeriodBaseInfo> _result = new ArrayList<PeriodBaseInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PeriodBaseInfo _item;
        _item = new PeriodBaseInfo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.lastStartDay = _cursor.getLong(_cursorIndexOfLastStartDay);
        _item.periodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _item.periodCycle = _cursor.getInt(_cursorIndexOfPeriodCycle);
        _item.periodSync = _cursor.getInt(_cursorIndexOfPeriodSync);
        _item.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PeriodBaseInfo getByUserIdAndPersonId(long userId, long personId) {
    final String _sql = "SELECT * FROM t_period_basic_v2 WHERE user_id = ? AND personId = ? LIMIT 1";
    // Two placeholders: index 1 takes userId and index 2 takes personId, matching their order in
    // the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfLastStartDay = _cursor.getColumnIndexOrThrow("last_start_day");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("period_len");
      final int _cursorIndexOfPeriodCycle = _cursor.getColumnIndexOrThrow("period_cycle");
      final int _cursorIndexOfPeriodSync = _cursor.getColumnIndexOrThrow("period_sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final PeriodBaseInfo _result;
      // Null when no single row has both ids; for example, a matching user with a different
      // personId still yields null.
      if(_cursor.moveToFirst()) {
        _result = new PeriodBaseInfo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        _result.lastStartDay = _cursor.getLong(_cursorIndexOfLastStartDay);
        _result.periodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _result.periodCycle = _cursor.getInt(_cursorIndexOfPeriodCycle);
        _result.periodSync = _cursor.getInt(_cursorIndexOfPeriodSync);
        _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
