/*
 * Reads and writes the `t_period_record` table as PeriodRecordEntity objects through Room. The
 * constructor builds one insertion adapter and two reusable delete statements over the same
 * RoomDatabase. The write methods run those inside a transaction. The read methods bind their
 * filter arguments into a pooled RoomSQLiteQuery, run it on the database, and copy each cursor row
 * column by column into a new entity. Every read filters by userId, and all but
 * getFirstUnsyncedRecord also filter by personId. Single-row reads return null when nothing
 * matches, and list reads return an empty list.
 */
package com.ixrovo.mensesrecord.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixrovo.mensesrecord.model.PeriodRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the unchecked conversions that come from holding the insertion adapter as a raw
 * EntityInsertionAdapter, such as assigning its insertAndReturnIdsList result to List<Long>.
 */
@SuppressWarnings("unchecked")
public class PeriodRecordEntityDao_Impl implements PeriodRecordEntityDao {
  /**
   * Database that every statement, query and transaction in this class goes through; it is fixed
   * at construction.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement built once in the constructor and reused by both insert methods; its OR
   * REPLACE clause makes a conflicting row be overwritten instead of the insert failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPeriodRecordEntity;

  /**
   * Reusable compiled DELETE by id; each use must pair acquire with release so the statement can
   * be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable compiled DELETE with no WHERE clause, used only by deleteAll and subject to the same
   * acquire/release pairing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the statement holders here; each holder supplies its SQL text through createQuery,
   * and no row is read or written by the constructor.
   */
  public PeriodRecordEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPeriodRecordEntity = new EntityInsertionAdapter<PeriodRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an entity id of 0 into NULL, so an unsaved entity is not stored under
        // id 0 and SQLite assigns the id; a nonzero id such as 7 is written as 7, and OR REPLACE
        // then overwrites any row it conflicts with.
        return "INSERT OR REPLACE INTO `t_period_record`(`id`,`recordID`,`userId`,`menStart`,`menEnd`,`periodLen`,`jsonContent`,`recordDate`,`sync`,`personId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PeriodRecordEntity value) {
        // Placeholder positions 1 to 10 follow the column list in createQuery, so reordering
        // either one means reordering the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRecordID());
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getMenStart());
        stmt.bindLong(5, value.getMenEnd());
        stmt.bindLong(6, value.getPeriodLen());
        // jsonContent may be null, and a null is stored as SQL NULL rather than as an empty
        // string; the range query's `jsonContent != ''` test later skips both.
        if (value.getJsonContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJsonContent());
        }
        // recordDate is a boxed Long; a null is stored as SQL NULL, and such a row can never match
        // the `recordDate = ?` or range comparisons in the reads below.
        if (value.getRecordDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRecordDate());
        }
        // sync and personId are bound as integers even though sync is read back with getInt;
        // values above the int range would not survive the round trip.
        stmt.bindLong(9, value.getSync());
        stmt.bindLong(10, value.getPersonId());
      }
    };
    // Deletes at most the row whose id equals the bound argument.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_period_record WHERE id = ?";
        return _query;
      }
    };
    // Deletes every row in the table, whatever its userId or personId.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_period_record";
        return _query;
      }
    };
  }

  /**
   * Returns the row id SQLite reports for the inserted or replaced row. If the adapter throws,
   * setTransactionSuccessful is skipped, so endTransaction in the finally block rolls the insert
   * back.
   */
  @Override
  public long insertAndReturnId(final PeriodRecordEntity record) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPeriodRecordEntity.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list inside one transaction, so one failing row rolls back all of them. The
   * returned ids are collected in the same order as the input list, one per entity.
   */
  @Override
  public List<Long> insertAndReturnIdList(final List<PeriodRecordEntity> recordBeans) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfPeriodRecordEntity.insertAndReturnIdsList(recordBeans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long periodId) {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it is not handed to another caller while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The id is the only placeholder, so it always binds at index 1.
      _stmt.bindLong(_argIndex, periodId);
      // Returns the number of rows removed: 0 when no row has that id, 1 when a row matches.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    // Uses the same acquire, transaction, release pattern as deleteById, but binds nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count covers all users and persons; for example, a table holding 12 rows returns 12
      // and is left empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row for the given user and person whose recordDate equals the argument exactly,
   * or an empty list when none match.
   */
  @Override
  public List<PeriodRecordEntity> getRecordsByDate(final long recordDate, final long userId,
      final long personId) {
    // The SQL takes userId, personId, recordDate in that order, while the method takes recordDate
    // first; the bind indices below follow the SQL, not the parameter list.
    final String _sql = "SELECT * FROM t_period_record WHERE userId = ? AND personId = ? AND recordDate = ?";
    // Borrows a pooled query object sized for three arguments; it is given back by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, recordDate);
    // The cursor is opened outside the try, so a failure while opening needs no close, and any
    // failure after it still reaches the finally block.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result, instead of silently
      // returning -1.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordID = _cursor.getColumnIndexOrThrow("recordID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMenStart = _cursor.getColumnIndexOrThrow("menStart");
      final int _cursorIndexOfMenEnd = _cursor.getColumnIndexOrThrow("menEnd");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("periodLen");
      final int _cursorIndexOfJsonContent = _cursor.getColumnIndexOrThrow("jsonContent");
      final int _cursorIndexOfRecordDate = _cursor.getColumnIndexOrThrow("recordDate");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      // The list is presized from the row count. A query with no matching rows yields an empty
      // list, never null.
      final List<PeriodRecordEntity> _result = new ArrayList<PeriodRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PeriodRecordEntity _item;
        _item = new PeriodRecordEntity();
        final long _tmpId;
        // Each column is read into a local and passed to the matching setter on a fresh entity, so
        // no entity is shared between rows.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _item.setRecordID(_tmpRecordID);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpMenStart;
        _tmpMenStart = _cursor.getLong(_cursorIndexOfMenStart);
        _item.setMenStart(_tmpMenStart);
        final long _tmpMenEnd;
        _tmpMenEnd = _cursor.getLong(_cursorIndexOfMenEnd);
        _item.setMenEnd(_tmpMenEnd);
        final int _tmpPeriodLen;
        // periodLen and sync are read with getInt and the id-like columns with getLong, matching
        // the field types on the entity.
        _tmpPeriodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _item.setPeriodLen(_tmpPeriodLen);
        final String _tmpJsonContent;
        // jsonContent is read as a string, and a stored NULL comes back as null.
        _tmpJsonContent = _cursor.getString(_cursorIndexOfJsonContent);
        _item.setJsonContent(_tmpJsonContent);
        final Long _tmpRecordDate;
        // recordDate is the only column checked with isNull, because it alone is held in a boxed
        // Long and can keep a null; the primitive columns are read directly.
        if (_cursor.isNull(_cursorIndexOfRecordDate)) {
          _tmpRecordDate = null;
        } else {
          _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
        }
        _item.setRecordDate(_tmpRecordDate);
        final int _tmpSync;
        _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        _item.setSync(_tmpSync);
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _item.setPersonId(_tmpPersonId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as getRecordsByDate but limited to one row. It returns null when nothing matches.
   */
  @Override
  public PeriodRecordEntity getRecordByDate(final long recordDate, final long userId,
      final long personId) {
    // LIMIT 1 with no ORDER BY means that if several rows share the date, SQLite decides which one
    // is returned.
    final String _sql = "SELECT * FROM t_period_record WHERE userId = ? AND personId = ? AND recordDate = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    // recordDate still binds at index 3, because the WHERE clause lists it last.
    _statement.bindLong(_argIndex, recordDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordID = _cursor.getColumnIndexOrThrow("recordID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMenStart = _cursor.getColumnIndexOrThrow("menStart");
      final int _cursorIndexOfMenEnd = _cursor.getColumnIndexOrThrow("menEnd");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("periodLen");
      final int _cursorIndexOfJsonContent = _cursor.getColumnIndexOrThrow("jsonContent");
      final int _cursorIndexOfRecordDate = _cursor.getColumnIndexOrThrow("recordDate");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final PeriodRecordEntity _result;
      // moveToFirst returns false on an empty result, which is the only path that yields null.
      if(_cursor.moveToFirst()) {
        _result = new PeriodRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpMenStart;
        _tmpMenStart = _cursor.getLong(_cursorIndexOfMenStart);
        _result.setMenStart(_tmpMenStart);
        final long _tmpMenEnd;
        _tmpMenEnd = _cursor.getLong(_cursorIndexOfMenEnd);
        _result.setMenEnd(_tmpMenEnd);
        final int _tmpPeriodLen;
        _tmpPeriodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _result.setPeriodLen(_tmpPeriodLen);
        final String _tmpJsonContent;
        _tmpJsonContent = _cursor.getString(_cursorIndexOfJsonContent);
        _result.setJsonContent(_tmpJsonContent);
        final Long _tmpRecordDate;
        if (_cursor.isNull(_cursorIndexOfRecordDate)) {
          _tmpRecordDate = null;
        } else {
          _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
        }
        _result.setRecordDate(_tmpRecordDate);
        final int _tmpSync;
        _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        _result.setSync(_tmpSync);
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
      } else {
        // A null result means no row for this user, person and date, not an error.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup mirrors the list queries, so no cursor or pooled query is left open whether the
      // row was found or not.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs exactly the same SQL and mapping as getRecordByDate, so both return the same row for the
   * same arguments; changing one query alone would make them disagree.
   */
  @Override
  public PeriodRecordEntity findRecordByDate(final long recordDate, final long userId,
      final long personId) {
    final String _sql = "SELECT * FROM t_period_record WHERE userId = ? AND personId = ? AND recordDate = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, recordDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordID = _cursor.getColumnIndexOrThrow("recordID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMenStart = _cursor.getColumnIndexOrThrow("menStart");
      final int _cursorIndexOfMenEnd = _cursor.getColumnIndexOrThrow("menEnd");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("periodLen");
      final int _cursorIndexOfJsonContent = _cursor.getColumnIndexOrThrow("jsonContent");
      final int _cursorIndexOfRecordDate = _cursor.getColumnIndexOrThrow("recordDate");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final PeriodRecordEntity _result;
      // The first row, if any, is mapped; any further rows are excluded by LIMIT 1 anyway.
      if(_cursor.moveToFirst()) {
        _result = new PeriodRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpMenStart;
        _tmpMenStart = _cursor.getLong(_cursorIndexOfMenStart);
        _result.setMenStart(_tmpMenStart);
        final long _tmpMenEnd;
        _tmpMenEnd = _cursor.getLong(_cursorIndexOfMenEnd);
        _result.setMenEnd(_tmpMenEnd);
        final int _tmpPeriodLen;
        _tmpPeriodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _result.setPeriodLen(_tmpPeriodLen);
        final String _tmpJsonContent;
        _tmpJsonContent = _cursor.getString(_cursorIndexOfJsonContent);
        _result.setJsonContent(_tmpJsonContent);
        final Long _tmpRecordDate;
        if (_cursor.isNull(_cursorIndexOfRecordDate)) {
          _tmpRecordDate = null;
        } else {
          _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
        }
        _result.setRecordDate(_tmpRecordDate);
        final int _tmpSync;
        _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        _result.setSync(_tmpSync);
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
      } else {
        // No match gives null here, just as in getRecordByDate.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows with non-empty jsonContent whose recordDate lies between fromDate and toDate
   * inclusive, oldest first.
   */
  @Override
  public List<PeriodRecordEntity> getJsonRecordsInRange(final long fromDate, final long toDate,
      final long userId, final long personId) {
    // `jsonContent != ''` evaluates to NULL for a NULL jsonContent, so those rows are dropped
    // along with empty strings. Both bounds are inclusive: from 10 and to 20 returns dates 10
    // through 20, in ascending order.
    final String _sql = "SELECT * FROM t_period_record WHERE userId = ? AND personId = ? AND jsonContent != '' AND recordDate >= ? AND recordDate <= ? ORDER BY recordDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    // fromDate binds to `>=` and toDate to `<=`; if fromDate is greater than toDate, no row can
    // satisfy both and the list is empty.
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordID = _cursor.getColumnIndexOrThrow("recordID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMenStart = _cursor.getColumnIndexOrThrow("menStart");
      final int _cursorIndexOfMenEnd = _cursor.getColumnIndexOrThrow("menEnd");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("periodLen");
      final int _cursorIndexOfJsonContent = _cursor.getColumnIndexOrThrow("jsonContent");
      final int _cursorIndexOfRecordDate = _cursor.getColumnIndexOrThrow("recordDate");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      // Rows arrive already sorted by the ORDER BY, and the list keeps that order.
      final List<PeriodRecordEntity> _result = new ArrayList<PeriodRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PeriodRecordEntity _item;
        _item = new PeriodRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _item.setRecordID(_tmpRecordID);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpMenStart;
        _tmpMenStart = _cursor.getLong(_cursorIndexOfMenStart);
        _item.setMenStart(_tmpMenStart);
        final long _tmpMenEnd;
        _tmpMenEnd = _cursor.getLong(_cursorIndexOfMenEnd);
        _item.setMenEnd(_tmpMenEnd);
        final int _tmpPeriodLen;
        _tmpPeriodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _item.setPeriodLen(_tmpPeriodLen);
        final String _tmpJsonContent;
        // Every row reaching this point has non-null, non-empty jsonContent because of the filter.
        _tmpJsonContent = _cursor.getString(_cursorIndexOfJsonContent);
        _item.setJsonContent(_tmpJsonContent);
        final Long _tmpRecordDate;
        if (_cursor.isNull(_cursorIndexOfRecordDate)) {
          _tmpRecordDate = null;
        } else {
          _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
        }
        _item.setRecordDate(_tmpRecordDate);
        final int _tmpSync;
        _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        _item.setSync(_tmpSync);
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _item.setPersonId(_tmpPersonId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows flagged with menStart = 1 inside an inclusive date range, newest first.
   */
  @Override
  public List<PeriodRecordEntity> getMenStartRecordsInRange(final long fromDate, final long toDate,
      final long userId, final long personId) {
    // DESC reverses the range order; for example, starts on 5, 12 and 30 within 1 to 31 come back
    // as 30, 12, 5.
    final String _sql = "SELECT * FROM t_period_record WHERE userId = ? AND personId = ? AND menStart = 1 AND recordDate >= ? AND recordDate <= ? ORDER BY recordDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 4;
    // toDate binds last, matching the `recordDate <= ?` placeholder.
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordID = _cursor.getColumnIndexOrThrow("recordID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMenStart = _cursor.getColumnIndexOrThrow("menStart");
      final int _cursorIndexOfMenEnd = _cursor.getColumnIndexOrThrow("menEnd");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("periodLen");
      final int _cursorIndexOfJsonContent = _cursor.getColumnIndexOrThrow("jsonContent");
      final int _cursorIndexOfRecordDate = _cursor.getColumnIndexOrThrow("recordDate");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final List<PeriodRecordEntity> _result = new ArrayList<PeriodRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PeriodRecordEntity _item;
        _item = new PeriodRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _item.setRecordID(_tmpRecordID);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpMenStart;
        // menStart is read back as a long even though the filter only admits rows where it equals
        // 1.
        _tmpMenStart = _cursor.getLong(_cursorIndexOfMenStart);
        _item.setMenStart(_tmpMenStart);
        final long _tmpMenEnd;
        _tmpMenEnd = _cursor.getLong(_cursorIndexOfMenEnd);
        _item.setMenEnd(_tmpMenEnd);
        final int _tmpPeriodLen;
        _tmpPeriodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _item.setPeriodLen(_tmpPeriodLen);
        final String _tmpJsonContent;
        _tmpJsonContent = _cursor.getString(_cursorIndexOfJsonContent);
        _item.setJsonContent(_tmpJsonContent);
        final Long _tmpRecordDate;
        if (_cursor.isNull(_cursorIndexOfRecordDate)) {
          _tmpRecordDate = null;
        } else {
          _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
        }
        _item.setRecordDate(_tmpRecordDate);
        final int _tmpSync;
        _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        _item.setSync(_tmpSync);
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _item.setPersonId(_tmpPersonId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for the user and person whose sync column is 0.
   */
  @Override
  public List<PeriodRecordEntity> getUnsyncedRecords(final long userId, final long personId) {
    // There is no ORDER BY, so the order of the returned rows is whatever SQLite yields.
    final String _sql = "SELECT * FROM t_period_record WHERE userId = ? AND personId = ? AND sync = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // Only two placeholders, so the pooled query is acquired with an argument count of 2.
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordID = _cursor.getColumnIndexOrThrow("recordID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMenStart = _cursor.getColumnIndexOrThrow("menStart");
      final int _cursorIndexOfMenEnd = _cursor.getColumnIndexOrThrow("menEnd");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("periodLen");
      final int _cursorIndexOfJsonContent = _cursor.getColumnIndexOrThrow("jsonContent");
      final int _cursorIndexOfRecordDate = _cursor.getColumnIndexOrThrow("recordDate");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final List<PeriodRecordEntity> _result = new ArrayList<PeriodRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PeriodRecordEntity _item;
        _item = new PeriodRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _item.setRecordID(_tmpRecordID);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpMenStart;
        _tmpMenStart = _cursor.getLong(_cursorIndexOfMenStart);
        _item.setMenStart(_tmpMenStart);
        final long _tmpMenEnd;
        _tmpMenEnd = _cursor.getLong(_cursorIndexOfMenEnd);
        _item.setMenEnd(_tmpMenEnd);
        final int _tmpPeriodLen;
        _tmpPeriodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _item.setPeriodLen(_tmpPeriodLen);
        final String _tmpJsonContent;
        _tmpJsonContent = _cursor.getString(_cursorIndexOfJsonContent);
        _item.setJsonContent(_tmpJsonContent);
        final Long _tmpRecordDate;
        if (_cursor.isNull(_cursorIndexOfRecordDate)) {
          _tmpRecordDate = null;
        } else {
          _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
        }
        _item.setRecordDate(_tmpRecordDate);
        final int _tmpSync;
        // Every row here has sync 0, as required by the WHERE clause.
        _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        _item.setSync(_tmpSync);
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _item.setPersonId(_tmpPersonId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks across all persons of the user, unlike the other reads, and returns one row with sync 0,
   * or null when none is left.
   */
  @Override
  public PeriodRecordEntity getFirstUnsyncedRecord(final long userId) {
    // With LIMIT 1 and no ORDER BY, which unsynced row comes first is up to SQLite.
    final String _sql = "SELECT * FROM t_period_record WHERE userId = ? AND sync = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // userId is the only bound argument.
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordID = _cursor.getColumnIndexOrThrow("recordID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMenStart = _cursor.getColumnIndexOrThrow("menStart");
      final int _cursorIndexOfMenEnd = _cursor.getColumnIndexOrThrow("menEnd");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("periodLen");
      final int _cursorIndexOfJsonContent = _cursor.getColumnIndexOrThrow("jsonContent");
      final int _cursorIndexOfRecordDate = _cursor.getColumnIndexOrThrow("recordDate");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final PeriodRecordEntity _result;
      // Null is returned once no unsynced row remains for the user.
      if(_cursor.moveToFirst()) {
        _result = new PeriodRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpMenStart;
        _tmpMenStart = _cursor.getLong(_cursorIndexOfMenStart);
        _result.setMenStart(_tmpMenStart);
        final long _tmpMenEnd;
        _tmpMenEnd = _cursor.getLong(_cursorIndexOfMenEnd);
        _result.setMenEnd(_tmpMenEnd);
        final int _tmpPeriodLen;
        _tmpPeriodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _result.setPeriodLen(_tmpPeriodLen);
        final String _tmpJsonContent;
        _tmpJsonContent = _cursor.getString(_cursorIndexOfJsonContent);
        _result.setJsonContent(_tmpJsonContent);
        final Long _tmpRecordDate;
        if (_cursor.isNull(_cursorIndexOfRecordDate)) {
          _tmpRecordDate = null;
        } else {
          _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
        }
        _result.setRecordDate(_tmpRecordDate);
        final int _tmpSync;
        // The returned entity's sync is always 0; callers that change it must write the entity
        // back for the change to be stored.
        _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        _result.setSync(_tmpSync);
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the most recent menStart row on or before the given date for the user and person, or
   * null.
   */
  @Override
  public PeriodRecordEntity getLatestMenStartBefore(final long recordDate, final long userId,
      final long personId) {
    // The `<=` makes the given date itself count. With starts on 5 and 12, a query for 12 returns
    // 12, for 11 returns 5, and for 4 returns null.
    final String _sql = "SELECT * FROM t_period_record WHERE userId = ? AND personId = ? AND recordDate <= ? AND menStart = 1 ORDER BY recordDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    // The date binds at index 3 even though it is the method's first parameter.
    _statement.bindLong(_argIndex, recordDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordID = _cursor.getColumnIndexOrThrow("recordID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMenStart = _cursor.getColumnIndexOrThrow("menStart");
      final int _cursorIndexOfMenEnd = _cursor.getColumnIndexOrThrow("menEnd");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("periodLen");
      final int _cursorIndexOfJsonContent = _cursor.getColumnIndexOrThrow("jsonContent");
      final int _cursorIndexOfRecordDate = _cursor.getColumnIndexOrThrow("recordDate");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final PeriodRecordEntity _result;
      // DESC with LIMIT 1 leaves only the latest qualifying start in the cursor.
      if(_cursor.moveToFirst()) {
        _result = new PeriodRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpMenStart;
        _tmpMenStart = _cursor.getLong(_cursorIndexOfMenStart);
        _result.setMenStart(_tmpMenStart);
        final long _tmpMenEnd;
        _tmpMenEnd = _cursor.getLong(_cursorIndexOfMenEnd);
        _result.setMenEnd(_tmpMenEnd);
        final int _tmpPeriodLen;
        _tmpPeriodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _result.setPeriodLen(_tmpPeriodLen);
        final String _tmpJsonContent;
        _tmpJsonContent = _cursor.getString(_cursorIndexOfJsonContent);
        _result.setJsonContent(_tmpJsonContent);
        final Long _tmpRecordDate;
        if (_cursor.isNull(_cursorIndexOfRecordDate)) {
          _tmpRecordDate = null;
        } else {
          _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
        }
        _result.setRecordDate(_tmpRecordDate);
        final int _tmpSync;
        _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        _result.setSync(_tmpSync);
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
      } else {
        // Null means there is no start on or before the date for this person.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the earliest menStart row strictly after the given date, or null. Together with
   * getLatestMenStartBefore, it brackets a date between two starts.
   */
  @Override
  public PeriodRecordEntity getNextMenStartAfter(final long recordDate, final long userId,
      final long personId) {
    // The `>` excludes the given date itself. With starts on 5, 12 and 30, a query for 12 returns
    // 30, and a query for 30 returns null.
    final String _sql = "SELECT * FROM t_period_record WHERE userId = ? AND personId = ? AND recordDate > ? AND menStart = 1 ORDER BY recordDate LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, recordDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordID = _cursor.getColumnIndexOrThrow("recordID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMenStart = _cursor.getColumnIndexOrThrow("menStart");
      final int _cursorIndexOfMenEnd = _cursor.getColumnIndexOrThrow("menEnd");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("periodLen");
      final int _cursorIndexOfJsonContent = _cursor.getColumnIndexOrThrow("jsonContent");
      final int _cursorIndexOfRecordDate = _cursor.getColumnIndexOrThrow("recordDate");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final PeriodRecordEntity _result;
      // Ascending order with LIMIT 1 leaves the nearest later start as the only row.
      if(_cursor.moveToFirst()) {
        _result = new PeriodRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpMenStart;
        _tmpMenStart = _cursor.getLong(_cursorIndexOfMenStart);
        _result.setMenStart(_tmpMenStart);
        final long _tmpMenEnd;
        _tmpMenEnd = _cursor.getLong(_cursorIndexOfMenEnd);
        _result.setMenEnd(_tmpMenEnd);
        final int _tmpPeriodLen;
        _tmpPeriodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _result.setPeriodLen(_tmpPeriodLen);
        final String _tmpJsonContent;
        _tmpJsonContent = _cursor.getString(_cursorIndexOfJsonContent);
        _result.setJsonContent(_tmpJsonContent);
        final Long _tmpRecordDate;
        if (_cursor.isNull(_cursorIndexOfRecordDate)) {
          _tmpRecordDate = null;
        } else {
          _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
        }
        _result.setRecordDate(_tmpRecordDate);
        final int _tmpSync;
        _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        _result.setSync(_tmpSync);
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
      } else {
        // Null means no start exists after the date for this person.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the start row with the greatest recordDate for the user and person, without any date
   * bound, or null.
   */
  @Override
  public PeriodRecordEntity getLatestMenStart(final long userId, final long personId) {
    // Rows whose recordDate is NULL sort after all dated rows under DESC, so one is returned only
    // when every start row has a NULL date.
    final String _sql = "SELECT * FROM t_period_record WHERE userId = ? AND personId = ? AND menStart = 1 ORDER BY recordDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // personId completes the two-argument binding; no date is bound in this query.
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordID = _cursor.getColumnIndexOrThrow("recordID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMenStart = _cursor.getColumnIndexOrThrow("menStart");
      final int _cursorIndexOfMenEnd = _cursor.getColumnIndexOrThrow("menEnd");
      final int _cursorIndexOfPeriodLen = _cursor.getColumnIndexOrThrow("periodLen");
      final int _cursorIndexOfJsonContent = _cursor.getColumnIndexOrThrow("jsonContent");
      final int _cursorIndexOfRecordDate = _cursor.getColumnIndexOrThrow("recordDate");
      final int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final PeriodRecordEntity _result;
      // An empty result, meaning the person has no start rows, leaves the cursor unpositioned and
      // yields null.
      if(_cursor.moveToFirst()) {
        _result = new PeriodRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpRecordID;
        _tmpRecordID = _cursor.getLong(_cursorIndexOfRecordID);
        _result.setRecordID(_tmpRecordID);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpMenStart;
        _tmpMenStart = _cursor.getLong(_cursorIndexOfMenStart);
        _result.setMenStart(_tmpMenStart);
        final long _tmpMenEnd;
        _tmpMenEnd = _cursor.getLong(_cursorIndexOfMenEnd);
        _result.setMenEnd(_tmpMenEnd);
        final int _tmpPeriodLen;
        _tmpPeriodLen = _cursor.getInt(_cursorIndexOfPeriodLen);
        _result.setPeriodLen(_tmpPeriodLen);
        final String _tmpJsonContent;
        _tmpJsonContent = _cursor.getString(_cursorIndexOfJsonContent);
        _result.setJsonContent(_tmpJsonContent);
        final Long _tmpRecordDate;
        if (_cursor.isNull(_cursorIndexOfRecordDate)) {
          _tmpRecordDate = null;
        } else {
          _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
        }
        _result.setRecordDate(_tmpRecordDate);
        final int _tmpSync;
        _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        _result.setSync(_tmpSync);
        final long _tmpPersonId;
        _tmpPersonId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The same close-then-release order as the other reads ends this query and returns the
      // pooled object.
      _cursor.close();
      _statement.release();
    }
  }
}
