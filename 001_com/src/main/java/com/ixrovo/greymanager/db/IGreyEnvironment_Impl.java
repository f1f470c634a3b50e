/*
 * Reads and writes per-user grey environment rows in the usergrey table through a Room database.
 * Two adapters built in the constructor turn an entity's six fields into bound SQL parameters.
 * insert and update each run one adapter inside a transaction, while findByUserId copies the first
 * matching row into a new entity or returns null.
 */
package com.ixrovo.greymanager.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class IGreyEnvironment_Impl implements IGreyEnvironment {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfGreyEnvironmentEntity;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGreyEnvironmentEntity;

  public IGreyEnvironment_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder numbers follow the column list in the INSERT, so changing the column order in
    // the SQL means changing every bind index below.
    this.__insertionAdapterOfGreyEnvironmentEntity = new EntityInsertionAdapter<GreyEnvironmentEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement and throw, so the transaction in
        // insert is rolled back.
        return "INSERT OR ABORT INTO `usergrey`(`userid`,`current`,`previous`,`remote`,`isGrey`,`dns`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GreyEnvironmentEntity value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.getCurrent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrent());
        }
        if (value.previous == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.previous);
        }
        if (value.getRemote() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemote());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false, matching the non-zero
        // test in findByUserId.
        _tmp = value.isGreyEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getDns() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDns());
        }
      }
    };
    this.__updateAdapterOfGreyEnvironmentEntity = new EntityDeletionOrUpdateAdapter<GreyEnvironmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameter 7 fills the WHERE clause; the SET also writes userid, so the row keeps the
        // same key value it was matched by.
        return "UPDATE OR ABORT `usergrey` SET `userid` = ?,`current` = ?,`previous` = ?,`remote` = ?,`isGrey` = ?,`dns` = ? WHERE `userid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GreyEnvironmentEntity value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.getCurrent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrent());
        }
        if (value.previous == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.previous);
        }
        if (value.getRemote() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemote());
        }
        final int _tmp;
        _tmp = value.isGreyEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getDns() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDns());
        }
        // The same userId binds both the new value and the match. A null userId compares with
        // NULL, which matches no row, so nothing is updated.
        if (value.userId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.userId);
        }
      }
    };
  }

  @Override
  public void insert(GreyEnvironmentEntity entity) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGreyEnvironmentEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(GreyEnvironmentEntity entity) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so zero matches raises
      // no error.
      __updateAdapterOfGreyEnvironmentEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GreyEnvironmentEntity findByUserId(String userId) {
    final String _sql = "select * from usergrey where usergrey.userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument is bound as NULL, and since = NULL is never true in SQL, the lookup then
    // returns null.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name, so this throws if the result lacks any of the six
      // columns.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfCurrent = _cursor.getColumnIndexOrThrow("current");
      final int _cursorIndexOfPrevious = _cursor.getColumnIndexOrThrow("previous");
      final int _cursorIndexOfRemote = _cursor.getColumnIndexOrThrow("remote");
      final int _cursorIndexOfGreyEnabled = _cursor.getColumnIndexOrThrow("isGrey");
      final int _cursorIndexOfDns = _cursor.getColumnIndexOrThrow("dns");
      final GreyEnvironmentEntity _result;
      // Only the first row is read; if several rows share the id, the query fixes no order among
      // them.
      if(_cursor.moveToFirst()) {
        _result = new GreyEnvironmentEntity();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setCurrent(_cursor.getString(_cursorIndexOfCurrent));
        _result.setPrevious(_cursor.getString(_cursorIndexOfPrevious));
        _result.setRemote(_cursor.getString(_cursorIndexOfRemote));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGreyEnabled);
        _result.isGrey = _tmp != 0;
        _result.setDns(_cursor.getString(_cursorIndexOfDns));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query object returned even when reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
