/*
 * Room-style implementation of ImUserDao for the imUser table. The constructor builds an INSERT OR
 * REPLACE adapter that binds all six columns, writing SQL NULL for any null string. insertImUser
 * runs it for every passed user in one transaction, and getImUser maps the first row of a uId
 * query back to a UserBasicInfo.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;

@SuppressWarnings("unchecked")
public class ImUserDao_Impl implements ImUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserBasicInfo;

  public ImUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBasicInfo = new EntityInsertionAdapter<UserBasicInfo>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, so uId is written exactly as given; under REPLACE a conflicting
        // row is replaced whole, so columns bound as NULL overwrite stored values.
        return "INSERT OR REPLACE INTO `imUser`(`uId`,`userIconUrl`,`nickName`,`ext0`,`ext1`,`ext2`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBasicInfo value) {
        stmt.bindLong(1, value.uId);
        // Each string is checked first because bindString does not accept null; a null field
        // becomes SQL NULL instead.
        if (value.userIconUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userIconUrl);
        }
        if (value.nickName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nickName);
        }
        if (value.ext0 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.ext0);
        }
        if (value.ext1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ext1);
        }
        if (value.ext2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ext2);
        }
      }
    };
  }

  @Override
  public void insertImUser(UserBasicInfo... imUsers) {
    __db.beginTransaction();
    try {
      // If any user fails to insert, the whole batch is rolled back because
      // setTransactionSuccessful is never reached.
      __insertionAdapterOfUserBasicInfo.insert(imUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserBasicInfo getImUser(long userId) {
    final String _sql = "select * from imUser where uId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is missing, so a schema lacking any of these six
      // columns fails here instead of reading wrong data.
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("uId");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfExt0 = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final UserBasicInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new UserBasicInfo();
        _result.uId = _cursor.getLong(_cursorIndexOfUId);
        _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.ext0 = _cursor.getString(_cursorIndexOfExt0);
        _result.ext1 = _cursor.getString(_cursorIndexOfExt1);
        _result.ext2 = _cursor.getString(_cursorIndexOfExt2);
      } else {
        // No row for the id gives null, which ImUserDaoFact treats as a miss and does not cache.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Release returns the pooled query statement; it runs after close even when reading throws.
      _statement.release();
    }
  }
}
