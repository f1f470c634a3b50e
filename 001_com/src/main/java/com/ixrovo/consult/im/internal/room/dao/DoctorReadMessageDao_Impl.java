/*
 * Room-style implementation of DoctorReadMessageDao that maps DoctorReadMessage objects to and
 * from the read_message_mapping table. The constructor builds one insertion adapter with an INSERT
 * OR REPLACE statement. The write runs that adapter inside a transaction, and the read binds the
 * two ids, takes the first row of a cursor, then closes the cursor and releases the pooled
 * statement.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;

@SuppressWarnings("unchecked")
public class DoctorReadMessageDao_Impl implements DoctorReadMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDoctorReadMessage;

  public DoctorReadMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoctorReadMessage = new EntityInsertionAdapter<DoctorReadMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that was never stored is inserted
        // without a fixed id instead of with id 0.
        return "INSERT OR REPLACE INTO `read_message_mapping`(`id`,`fromId`,`personId`,`messageId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoctorReadMessage value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.fromId);
        stmt.bindLong(3, value.personId);
        stmt.bindLong(4, value.messageId);
      }
    };
  }

  @Override
  public long insertOrReplace(DoctorReadMessage mapping) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDoctorReadMessage.insertAndReturnId(mapping);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DoctorReadMessage getDoctorReadMessage(Long fromId, Long personId) {
    final String _sql = "select * from read_message_mapping where fromId = ? and personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id is bound as SQL NULL; since fromId = NULL is never true in SQL, such a lookup
    // finds no row and the method yields null.
    if (fromId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fromId);
    }
    _argIndex = 2;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, personId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final DoctorReadMessage _result;
      // Only the first matching row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DoctorReadMessage();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.messageId = _cursor.getLong(_cursorIndexOfMessageId);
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
