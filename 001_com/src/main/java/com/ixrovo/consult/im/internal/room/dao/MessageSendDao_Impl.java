package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MessageSendDao_Impl implements MessageSendDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMessageSend;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageSend;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageSend;

  public MessageSendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageSend = new EntityInsertionAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // A zero `_id` is bound as NULL through nullif, so SQLite assigns a new rowid; any other
        // value is inserted as that exact key. Rows that hit a uniqueness conflict are skipped,
        // not replaced.
        return "INSERT OR IGNORE INTO `msgImList`(`_id`,`msgId`,`previousMsgId`,`uuid`,`chatId`,`personId`,`videoStatus`,`type`,`msgType`,`userType`,`msgText`,`msgImgUrl`,`msgAudioUrl`,`realDoctorId`,`fromId`,`toId`,`imageScale`,`audioLength`,`msgSendDate`,`status`,`hasNew`,`fromType`,`isAudioRead`,`nickName`,`userIconUrl`,`planes`,`delete`,`feature`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        // Parameter order must match the column list in createQuery one for one. Index 1 is `_id`,
        // which nullif turns into NULL when it is 0.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.msgId);
        stmt.bindLong(3, value.previousMsgId);
        // Reference-typed fields need an explicit bindNull. Primitive fields are bound directly
        // and can never be NULL in the row.
        if (value.uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid);
        }
        stmt.bindLong(5, value.chatId);
        stmt.bindLong(6, value.personId);
        stmt.bindLong(7, value.videoStatus);
        stmt.bindLong(8, value.type);
        stmt.bindLong(9, value.msgType);
        stmt.bindLong(10, value.userType);
        if (value.msgText == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.msgText);
        }
        if (value.msgImgUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.msgImgUrl);
        }
        if (value.msgAudioUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.msgAudioUrl);
        }
        stmt.bindLong(14, value.realDoctorId);
        stmt.bindLong(15, value.fromId);
        stmt.bindLong(16, value.toId);
        if (value.imageScale == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.imageScale);
        }
        stmt.bindLong(18, value.audioLength);
        stmt.bindLong(19, value.msgSendDate);
        stmt.bindLong(20, value.status);
        stmt.bindLong(21, value.hasNew);
        stmt.bindLong(22, value.fromType);
        stmt.bindLong(23, value.isAudioRead);
        if (value.nickName == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.nickName);
        }
        if (value.userIconUrl == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.userIconUrl);
        }
        stmt.bindLong(26, value.planes);
        stmt.bindLong(27, value.delete);
        if (value.feature == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.feature);
        }
      }
    };
    this.__deletionAdapterOfMessageSend = new EntityDeletionOrUpdateAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by primary key, so the other fields of the passed object are
        // ignored.
        return "DELETE FROM `msgImList` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfMessageSend = new EntityDeletionOrUpdateAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a uniqueness conflict on another row deletes that row instead of
        // failing the update.
        return "UPDATE OR REPLACE `msgImList` SET `_id` = ?,`msgId` = ?,`previousMsgId` = ?,`uuid` = ?,`chatId` = ?,`personId` = ?,`videoStatus` = ?,`type` = ?,`msgType` = ?,`userType` = ?,`msgText` = ?,`msgImgUrl` = ?,`msgAudioUrl` = ?,`realDoctorId` = ?,`fromId` = ?,`toId` = ?,`imageScale` = ?,`audioLength` = ?,`msgSendDate` = ?,`status` = ?,`hasNew` = ?,`fromType` = ?,`isAudioRead` = ?,`nickName` = ?,`userIconUrl` = ?,`planes` = ?,`delete` = ?,`feature` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        // Indices 1 to 28 fill the SET list in column order. Index 29 is the WHERE key, so a row
        // is found by the `_id` the object already carries.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.msgId);
        stmt.bindLong(3, value.previousMsgId);
        if (value.uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid);
        }
        stmt.bindLong(5, value.chatId);
        stmt.bindLong(6, value.personId);
        stmt.bindLong(7, value.videoStatus);
        stmt.bindLong(8, value.type);
        stmt.bindLong(9, value.msgType);
        stmt.bindLong(10, value.userType);
        if (value.msgText == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.msgText);
        }
        if (value.msgImgUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.msgImgUrl);
        }
        if (value.msgAudioUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.msgAudioUrl);
        }
        stmt.bindLong(14, value.realDoctorId);
        stmt.bindLong(15, value.fromId);
        stmt.bindLong(16, value.toId);
        if (value.imageScale == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.imageScale);
        }
        stmt.bindLong(18, value.audioLength);
        stmt.bindLong(19, value.msgSendDate);
        stmt.bindLong(20, value.status);
        stmt.bindLong(21, value.hasNew);
        stmt.bindLong(22, value.fromType);
        stmt.bindLong(23, value.isAudioRead);
        if (value.nickName == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.nickName);
        }
        if (value.userIconUrl == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.userIconUrl);
        }
        stmt.bindLong(26, value.planes);
        stmt.bindLong(27, value.delete);
        if (value.feature == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.feature);
        }
        // This is the same `_id` as index 1, so an update never moves a row to a new key. An
        // object whose `_id` has no row changes nothing.
        stmt.bindLong(29, value._id);
      }
    };
  }

  /**
   * All rows go in one transaction, so either the whole batch commits or none of it does. The
   * returned list has one rowid per input, in input order, and an ignored row gives -1.
   */
  @Override
  public List<Long> insert(MessageSend... messages) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMessageSend.insertAndReturnIdsList(messages);
      // This must come after every insert. If an exception skips it, endTransaction rolls the
      // batch back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(MessageSend message) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfMessageSend.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(MessageSend... messages) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<MessageSend> messages) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MessageSend... messages) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the largest msgId among status-3 rows for this personId. It returns 0 when there is
   * none, so 0 also stands for "nothing stored".
   */
  @Override
  public long getMaxMessageImIdFromDB(long sessionId) {
    // Sorting descending and taking the first row yields the maximum. For example, msgIds 5, 9 and
    // 7 give 9.
    final String _sql = "SELECT msgId FROM msgImList WHERE status == 3 and personId = ? ORDER BY msgId DESC LIMIT 1";
    // Statements come from a shared pool. They must be released in the finally block after the
    // cursor closes, or the pooled object leaks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // A NULL msgId in the top row would also come back as 0 from getLong.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This overload looks across all persons and accepts both status 1 and status 3. Like the other
   * overload, it returns 0 for an empty result.
   */
  @Override
  public long getMaxMessageImIdFromDB() {
    final String _sql = "SELECT msgId FROM msgImList WHERE status in  (1,3) ORDER BY msgId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageSend> getMessageIms(long... msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM msgImList WHERE msgId IN  (");
    // An empty array yields "IN ()", which SQLite accepts and which matches no rows, so the result
    // is an empty list.
    final int _inputSize = msgIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and personId = personId");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders appended above, or binding goes out
    // of range.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding starts at index 1 and follows array order. Duplicate ids only repeat a placeholder
    // and do not duplicate result rows.
    for (long _item : msgIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name because SELECT * does not fix their order. A
      // missing column throws here, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfVideoStatus = _cursor.getColumnIndexOrThrow("videoStatus");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfMsgText = _cursor.getColumnIndexOrThrow("msgText");
      final int _cursorIndexOfMsgImgUrl = _cursor.getColumnIndexOrThrow("msgImgUrl");
      final int _cursorIndexOfMsgAudioUrl = _cursor.getColumnIndexOrThrow("msgAudioUrl");
      final int _cursorIndexOfRealDoctorId = _cursor.getColumnIndexOrThrow("realDoctorId");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
      final int _cursorIndexOfToId = _cursor.getColumnIndexOrThrow("toId");
      final int _cursorIndexOfImageScale = _cursor.getColumnIndexOrThrow("imageScale");
      final int _cursorIndexOfAudioLength = _cursor.getColumnIndexOrThrow("audioLength");
      final int _cursorIndexOfMsgSendDate = _cursor.getColumnIndexOrThrow("msgSendDate");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfHasNew = _cursor.getColumnIndexOrThrow("hasNew");
      final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
      final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      // getCount sizes the list up front. The row order is whatever SQLite returns, since the
      // query has no ORDER BY.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item_1;
        _item_1 = new MessageSend();
        _item_1._id = _cursor.getLong(_cursorIndexOfId);
        _item_1.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _item_1.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        // getString returns null for a NULL cell, which mirrors the bindNull paths on write.
        _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item_1.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _item_1.personId = _cursor.getLong(_cursorIndexOfPersonId);
        // Numeric columns read NULL as 0, so a stored NULL and a stored 0 come back the same.
        _item_1.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        _item_1.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item_1.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item_1.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _item_1.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item_1.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item_1.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item_1.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _item_1.toId = _cursor.getLong(_cursorIndexOfToId);
        _item_1.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _item_1.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _item_1.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _item_1.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _item_1.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item_1.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item_1.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item_1.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _item_1.delete = _cursor.getInt(_cursorIndexOfDelete);
        _item_1.feature = _cursor.getString(_cursorIndexOfFeature);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
