/*
 * Persists chat message rows of the SQLite table msgImList through Room and maps each row onto a
 * MessageSend entity. The constructor builds three adapters that hold the fixed insert, delete and
 * update statements. Each write method runs its adapter inside its own transaction, which commits
 * only if the call returns normally. Read methods acquire a pooled RoomSQLiteQuery, bind arguments
 * by position and read the cursor, and most of them copy it field by field into new MessageSend
 * objects; the cursor is closed and the query released in finally. Reads with list arguments
 * splice one placeholder per element into the SQL, so later bind positions shift with list
 * lengths.
 */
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

/**
 * Implements MessageSendDao against a single RoomDatabase. The suppressed unchecked warnings come
 * from two places: the raw-typed adapter fields are called with MessageSend arguments, and rethrow
 * casts to a type variable.
 */
@SuppressWarnings("unchecked")
public class MessageSendDao_Impl implements MessageSendDao {
  /**
   * Database handle shared by every method. The three adapters are created against this same
   * instance, so their statements run inside the transactions that the write methods open on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR IGNORE statement for MessageSend. The field is declared raw, so its
   * generic type is checked only inside the anonymous subclass built in the constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageSend;

  /**
   * Holds the DELETE keyed on _id. Only the entity's _id reaches the statement; every other field
   * of the passed message is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageSend;

  /**
   * Holds the full-row UPDATE keyed on _id. A message whose _id has no row in the table changes
   * nothing when passed through it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageSend;

  /**
   * Builds the three adapters once per DAO instance. Each adapter pairs a fixed SQL string with a
   * bind routine. The placeholder order in every createQuery must match the bind positions in its
   * bind method, or values are written into the wrong columns without any error.
   */
  public MessageSendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter prepares its statement once and then calls bind for each entity passed to
    // insert, reusing that compiled statement for the whole batch.
    this.__insertionAdapterOfMessageSend = new EntityInsertionAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound _id of 0 into NULL, so an entity whose _id is 0 is inserted
        // with a NULL key rather than 0, leaving the key value to the table definition; a nonzero
        // _id is written as given. OR IGNORE turns a constraint clash into a skipped row instead
        // of an exception, so one conflicting message does not abort the rest of a batch.
        return "INSERT OR IGNORE INTO `msgImList`(`_id`,`msgId`,`previousMsgId`,`uuid`,`chatId`,`personId`,`videoStatus`,`type`,`msgType`,`userType`,`msgText`,`msgImgUrl`,`msgAudioUrl`,`realDoctorId`,`fromId`,`toId`,`imageScale`,`audioLength`,`msgSendDate`,`status`,`hasNew`,`fromType`,`isAudioRead`,`nickName`,`userIconUrl`,`planes`,`delete`,`feature`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one MessageSend into the prepared INSERT, field by field, using 1-based positions.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        // Positions 1 to 28 follow the INSERT column list one for one, from _id through feature.
        // _id is bound even when it is 0, because the nullif in the SQL handles that case.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.msgId);
        stmt.bindLong(3, value.previousMsgId);
        // Each String field gets a null check because the platform statement rejects a null passed
        // to bindString; bindNull stores SQL NULL instead.
        if (value.uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid);
        }
        // Primitive long and int fields cannot be null, so they are bound directly with no check.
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
        // planes and delete are Java ints widened to long for binding; the stored integer keeps
        // the same value.
        stmt.bindLong(26, value.planes);
        stmt.bindLong(27, value.delete);
        // feature is both the last column and the last placeholder, at position 28.
        if (value.feature == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.feature);
        }
      }
    };
    // The delete adapter follows the same prepare-then-bind pattern as the insert adapter but
    // needs only the key.
    this.__deletionAdapterOfMessageSend = new EntityDeletionOrUpdateAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id alone. Every query in this class fills _id, so an entity it returns can
        // be passed back to delete unchanged.
        return "DELETE FROM `msgImList` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        // Binds the key exactly as stored in the entity. With an _id of 0, the DELETE matches only
        // a row whose key is 0.
        stmt.bindLong(1, value._id);
      }
    };
    // The update adapter rewrites all columns of one row per entity, reusing one prepared
    // statement across a batch.
    this.__updateAdapterOfMessageSend = new EntityDeletionOrUpdateAdapter<MessageSend>(__db) {
      @Override
      public String createQuery() {
        // SET lists _id too, bound to the same value as the WHERE key, so the key stays fixed. OR
        // REPLACE means that if the new values break a uniqueness constraint held by a different
        // row, SQLite deletes that other row first and the update then succeeds.
        return "UPDATE OR REPLACE `msgImList` SET `_id` = ?,`msgId` = ?,`previousMsgId` = ?,`uuid` = ?,`chatId` = ?,`personId` = ?,`videoStatus` = ?,`type` = ?,`msgType` = ?,`userType` = ?,`msgText` = ?,`msgImgUrl` = ?,`msgAudioUrl` = ?,`realDoctorId` = ?,`fromId` = ?,`toId` = ?,`imageScale` = ?,`audioLength` = ?,`msgSendDate` = ?,`status` = ?,`hasNew` = ?,`fromType` = ?,`isAudioRead` = ?,`nickName` = ?,`userIconUrl` = ?,`planes` = ?,`delete` = ?,`feature` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSend value) {
        // Positions 1 to 28 repeat the INSERT binding order column for column; position 29 is
        // reserved for the WHERE key.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.msgId);
        stmt.bindLong(3, value.previousMsgId);
        // Null Strings are bound as SQL NULL here, as in the insert, so a null field clears that
        // column in the stored row.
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
        // Position 29 binds _id again for the WHERE clause, which selects the row to overwrite.
        stmt.bindLong(29, value._id);
      }
    };
  }

  /**
   * Inserts all given messages in one transaction and returns one row id per message, in argument
   * order.
   */
  @Override
  public List<Long> insert(MessageSend... messages) {
    __db.beginTransaction();
    try {
      // insertAndReturnIdsList executes the prepared statement once per message. The platform
      // reports -1 for a message that the OR IGNORE clause skipped, so callers can tell skipped
      // rows from stored ones. With no arguments the returned list is empty.
      List<Long> _result = __insertionAdapterOfMessageSend.insertAndReturnIdsList(messages);
      // setTransactionSuccessful is what lets endTransaction commit. If the insert throws, this
      // line is skipped and the whole batch is rolled back together.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on every path, so a failure never leaves the transaction open on this
      // thread.
      __db.endTransaction();
    }
  }

  /**
   * Deletes one message by _id and returns the number of rows removed: 1 when its _id was present,
   * 0 otherwise.
   */
  @Override
  public int delete(MessageSend message) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity, runs the DELETE and returns the affected-row count. Because
      // _total starts at zero, the += leaves it equal to that count.
      _total +=__deletionAdapterOfMessageSend.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes several messages in one transaction and returns the total number of rows removed.
   * Missing or repeated _ids lower that total; for three messages where one _id has no row, the
   * result is 2.
   */
  @Override
  public int delete(MessageSend... messages) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the same DELETE once per element and sums the affected-row counts.
      _total +=__deletionAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch delete, with the same counting. An empty list commits an empty
   * transaction and returns 0.
   */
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

  /**
   * Rewrites each message's row in one transaction. The affected-row total from handleMultiple is
   * discarded, so a message whose _id has no row produces neither an error nor a count.
   */
  @Override
  public void update(MessageSend... messages) {
    __db.beginTransaction();
    try {
      // There is no catch here. An exception from any element skips setTransactionSuccessful, so
      // endTransaction rolls back the updates already applied in this call before the exception
      // reaches the caller.
      __updateAdapterOfMessageSend.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the largest msgId among rows with status 3 whose personId equals the argument, or 0 if
   * there are none. For personId 7 holding (msgId 40, status 3), (50, status 1) and (45, status
   * 3), the result is 45, because the status-1 row is ignored.
   */
  @Override
  public long getMaxMessageImIdFromDB(long sessionId) {
    // ORDER BY msgId DESC LIMIT 1 yields the maximum as a single row and gives an empty cursor
    // when nothing matches. MAX() would instead return one NULL row.
    final String _sql = "SELECT msgId FROM msgImList WHERE status == 3 and personId = ? ORDER BY msgId DESC LIMIT 1";
    // acquire hands out a pooled query object with room for one argument. It goes back to the pool
    // through release in the finally block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is matched against the personId column; no chat filter applies.
    _statement.bindLong(_argIndex, sessionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // moveToFirst returns false on an empty cursor, which sends control to the fallback below.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // Zero stands for "no matching row", so a stored msgId of 0 cannot be told apart from an
        // empty result.
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object returns to the pool, and both steps run even
      // when reading the column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest msgId among rows with status 1 or 3 across every personId and chat, or 0
   * when there are none. With a status-1 row at msgId 80 and a status-2 row at 90, the result is
   * 80.
   */
  @Override
  public long getMaxMessageImIdFromDB() {
    final String _sql = "SELECT msgId FROM msgImList WHERE status in  (1,3) ORDER BY msgId DESC LIMIT 1";
    // The SQL has no placeholders, so the pooled query is acquired with zero arguments and nothing
    // is bound.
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

  /**
   * Returns every row whose msgId is one of the given ids. Rows come back in SQLite's order rather
   * than argument order, and an id with no row contributes nothing.
   */
  @Override
  public List<MessageSend> getMessageIms(long... msgIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM msgImList WHERE msgId IN  (");
    // The number of ids sets both the placeholder count in the SQL text and the argument count of
    // the query.
    final int _inputSize = msgIds.length;
    // appendPlaceholders writes one '?' per id, separated by commas, so three ids give 'IN
    // (?,?,?'. With zero ids the list is 'IN  ()', which SQLite treats as an empty set, so the
    // query returns no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and personId = personId");
    final String _sql = _stringBuilder.toString();
    // The fixed SQL has no placeholders of its own, so the argument count equals the id count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound from position 1 in array order, filling the placeholders written above.
    for (long _item : msgIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before the row loop. getColumnIndexOrThrow
      // throws IllegalArgumentException if the table lacks a column, so such a mismatch surfaces
      // before any row is read.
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
      // The list is sized to the cursor's row count up front, so it never grows while rows are
      // added.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once. An empty
      // cursor yields an empty, non-null list.
      while(_cursor.moveToNext()) {
        final MessageSend _item_1;
        _item_1 = new MessageSend();
        // Each column is read with the getter that matches its field type: getLong for the ids and
        // msgSendDate, getInt for status, type, flag and length fields, and getString for text,
        // URLs, names and feature.
        _item_1._id = _cursor.getLong(_cursorIndexOfId);
        _item_1.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _item_1.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item_1.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _item_1.personId = _cursor.getLong(_cursorIndexOfPersonId);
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
        // Every row becomes a new MessageSend; no object is shared between rows or reused across
        // calls.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Query methods that read message rows from the msgImList table and map each row onto a
  // MessageSend entity.

  @Override
  public List<MessageSend> getMessageImsByStatus(long status, long personId) {
    // Returns the rows of one personId in one exact status, across all chats. There is no ORDER
    // BY, so the list is in whatever order SQLite returns.
    final String _sql = "SELECT * FROM msgImList WHERE status = ? and personId = ?";
    // Takes two arguments: status at position 1 and personId at position 2. The long status is
    // compared with the stored integer.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _item.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _item.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _item.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _item.toId = _cursor.getLong(_cursorIndexOfToId);
        _item.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _item.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _item.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _item.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _item.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _item.delete = _cursor.getInt(_cursorIndexOfDelete);
        _item.feature = _cursor.getString(_cursorIndexOfFeature);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a row by its _id and returns it, or null when no row has that _id.
   */
  @Override
  public MessageSend getMessageImsById(long id) {
    // Only the first matching row is read below, even if more rows were to match.
    final String _sql = "SELECT * FROM msgImList WHERE _id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final MessageSend _result;
      // An empty cursor is the only path to a null result, so callers must check for null before
      // using the returned message.
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.userType = _cursor.getInt(_cursorIndexOfUserType);
        _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _result.toId = _cursor.getLong(_cursorIndexOfToId);
        _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _result.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _result.delete = _cursor.getInt(_cursorIndexOfDelete);
        _result.feature = _cursor.getString(_cursorIndexOfFeature);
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
   * Returns the first row whose uuid equals the argument, across all personIds, or null when none
   * matches.
   */
  @Override
  public MessageSend getMessageImsByUuid(String uuid) {
    final String _sql = "SELECT * FROM msgImList WHERE uuid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid is bound as SQL NULL. Because 'uuid = NULL' is never true in SQL, a null
    // argument returns null even when rows with a NULL uuid exist.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final MessageSend _result;
      // There is no ORDER BY, so if several rows share a uuid, SQLite decides which one is read
      // first.
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.userType = _cursor.getInt(_cursorIndexOfUserType);
        _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _result.toId = _cursor.getLong(_cursorIndexOfToId);
        _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _result.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _result.delete = _cursor.getInt(_cursorIndexOfDelete);
        _result.feature = _cursor.getString(_cursorIndexOfFeature);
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
   * List form of the msgId lookup. It filters on msgId only, with no personId or status condition,
   * and returns matches in SQLite's order.
   */
  @Override
  public List<MessageSend> getMessageIms(List<Long> msgIds) {
    // The whole body (building, binding and reading) sits in one try. Its catch hands any
    // Throwable to rethrow, so checked exceptions pass out without a throws clause.
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM msgImList WHERE msgId IN ");
      _stringBuilder.append(" (");
      // A null list throws here, before any query object is acquired, and that exception also
      // leaves through rethrow.
      final int _inputSize = msgIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(") ");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (Long _item : msgIds) {
        // A null element is bound as SQL NULL. 'msgId IN (..., NULL)' cannot match through that
        // slot, so null entries add no rows.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
      final Cursor _cursor = __db.query(_statement);
      try {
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
        final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MessageSend _item_1;
          _item_1 = new MessageSend();
          // Each column value goes through a final local before it is stored; the effect is the
          // same as assigning the getter result directly.
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfId);
          _item_1._id = _tmp;
          final long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfMsgId);
          _item_1.msgId = _tmp_1;
          final long _tmp_2;
          _tmp_2 = _cursor.getLong(_cursorIndexOfPreviousMsgId);
          _item_1.previousMsgId = _tmp_2;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfUuid);
          _item_1.uuid = _tmp_3;
          final long _tmp_4;
          _tmp_4 = _cursor.getLong(_cursorIndexOfChatId);
          _item_1.chatId = _tmp_4;
          final long _tmp_5;
          _tmp_5 = _cursor.getLong(_cursorIndexOfPersonId);
          _item_1.personId = _tmp_5;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfVideoStatus);
          _item_1.videoStatus = _tmp_6;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfType);
          _item_1.type = _tmp_7;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType);
          _item_1.msgType = _tmp_8;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfUserType);
          _item_1.userType = _tmp_9;
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfMsgText);
          _item_1.msgText = _tmp_10;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfMsgImgUrl);
          _item_1.msgImgUrl = _tmp_11;
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfMsgAudioUrl);
          _item_1.msgAudioUrl = _tmp_12;
          final long _tmp_13;
          _tmp_13 = _cursor.getLong(_cursorIndexOfRealDoctorId);
          _item_1.realDoctorId = _tmp_13;
          final long _tmp_14;
          _tmp_14 = _cursor.getLong(_cursorIndexOfFromId);
          _item_1.fromId = _tmp_14;
          final long _tmp_15;
          _tmp_15 = _cursor.getLong(_cursorIndexOfToId);
          _item_1.toId = _tmp_15;
          final String _tmp_16;
          _tmp_16 = _cursor.getString(_cursorIndexOfImageScale);
          _item_1.imageScale = _tmp_16;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfAudioLength);
          _item_1.audioLength = _tmp_17;
          final long _tmp_18;
          _tmp_18 = _cursor.getLong(_cursorIndexOfMsgSendDate);
          _item_1.msgSendDate = _tmp_18;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfStatus);
          _item_1.status = _tmp_19;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfHasNew);
          _item_1.hasNew = _tmp_20;
          final int _tmp_21;
          _tmp_21 = _cursor.getInt(_cursorIndexOfFromType);
          _item_1.fromType = _tmp_21;
          final int _tmp_22;
          _tmp_22 = _cursor.getInt(_cursorIndexOfIsAudioRead);
          _item_1.isAudioRead = _tmp_22;
          final String _tmp_23;
          _tmp_23 = _cursor.getString(_cursorIndexOfNickName);
          _item_1.nickName = _tmp_23;
          final String _tmp_24;
          _tmp_24 = _cursor.getString(_cursorIndexOfUserIconUrl);
          _item_1.userIconUrl = _tmp_24;
          final int _tmp_25;
          _tmp_25 = _cursor.getInt(_cursorIndexOfPlanes);
          _item_1.planes = _tmp_25;
          final int _tmp_26;
          _tmp_26 = _cursor.getInt(_cursorIndexOfDelete);
          _item_1.delete = _tmp_26;
          final String _tmp_27;
          _tmp_27 = _cursor.getString(_cursorIndexOfFeature);
          _item_1.feature = _tmp_27;
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      // rethrow never returns. Writing throw in front tells the compiler that this branch ends the
      // method, so no return statement is needed after the catch.
      throw rethrow(undeclared$);
    }
  }

  /**
   * Returns the non-deleted rows of one chat and personId whose msgId is in msgIds, oldest _id
   * first. Type-5 rows are kept only when their msgType is listed in msgTypes.
   */
  @Override
  public List<MessageSend> getOffLineMessageIms(long chatId, int[] msgTypes, List<Long> msgIds,
      long personId) {
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // chatId and personId become the first two placeholders. The literal '?' appends keep the
      // SQL text and the bind positions in the same order.
      _stringBuilder.append("SELECT * FROM msgImList WHERE chatId == ");
      _stringBuilder.append("?");
      _stringBuilder.append(" and personId = ");
      _stringBuilder.append("?");
      // `delete` is backquoted because DELETE is an SQL keyword. Only rows whose delete flag is 0
      // pass.
      _stringBuilder.append(" and `delete` == 0 AND msgId IN (");
      final int _inputSize = msgIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      // The type filter keeps every row whose type is not 5, and keeps a type-5 row only when its
      // msgType appears in msgTypes. With an empty msgTypes array, 'msgType IN ()' is false, so
      // all type-5 rows are dropped.
      _stringBuilder.append(")  AND ((type <> 5) OR (msgType IN (");
      final int _inputSize_1 = msgTypes.length;
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
      // Ascending _id returns rows in the order they were stored locally.
      _stringBuilder.append("))) ORDER BY _id ASC");
      final String _sql = _stringBuilder.toString();
      // There is one slot for chatId, one per msgId, one for personId and one per type. For 2
      // msgIds and 3 types that makes 1 + 2 + 1 + 3 = 7 arguments.
      final int _argCount = 1 + _inputSize + 1 + _inputSize_1;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, personId);
      // The id slots start at position 3, directly after chatId and personId.
      _argIndex = 3;
      for (Long _item : msgIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
      // The type slots begin right after the last id slot: with 2 ids, positions 3 and 4 hold ids
      // and the types start at 5. Setting the index from _inputSize makes that layout explicit
      // instead of relying on where the loop stopped.
      _argIndex = 3 + _inputSize;
      for (int _item_1 : msgTypes) {
        _statement.bindLong(_argIndex, _item_1);
        _argIndex ++;
      }
      final Cursor _cursor = __db.query(_statement);
      try {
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
        final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MessageSend _item_2;
          _item_2 = new MessageSend();
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfId);
          _item_2._id = _tmp;
          final long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfMsgId);
          _item_2.msgId = _tmp_1;
          final long _tmp_2;
          _tmp_2 = _cursor.getLong(_cursorIndexOfPreviousMsgId);
          _item_2.previousMsgId = _tmp_2;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfUuid);
          _item_2.uuid = _tmp_3;
          final long _tmp_4;
          _tmp_4 = _cursor.getLong(_cursorIndexOfChatId);
          _item_2.chatId = _tmp_4;
          final long _tmp_5;
          _tmp_5 = _cursor.getLong(_cursorIndexOfPersonId);
          _item_2.personId = _tmp_5;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfVideoStatus);
          _item_2.videoStatus = _tmp_6;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfType);
          _item_2.type = _tmp_7;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType);
          _item_2.msgType = _tmp_8;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfUserType);
          _item_2.userType = _tmp_9;
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfMsgText);
          _item_2.msgText = _tmp_10;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfMsgImgUrl);
          _item_2.msgImgUrl = _tmp_11;
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfMsgAudioUrl);
          _item_2.msgAudioUrl = _tmp_12;
          final long _tmp_13;
          _tmp_13 = _cursor.getLong(_cursorIndexOfRealDoctorId);
          _item_2.realDoctorId = _tmp_13;
          final long _tmp_14;
          _tmp_14 = _cursor.getLong(_cursorIndexOfFromId);
          _item_2.fromId = _tmp_14;
          final long _tmp_15;
          _tmp_15 = _cursor.getLong(_cursorIndexOfToId);
          _item_2.toId = _tmp_15;
          final String _tmp_16;
          _tmp_16 = _cursor.getString(_cursorIndexOfImageScale);
          _item_2.imageScale = _tmp_16;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfAudioLength);
          _item_2.audioLength = _tmp_17;
          final long _tmp_18;
          _tmp_18 = _cursor.getLong(_cursorIndexOfMsgSendDate);
          _item_2.msgSendDate = _tmp_18;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfStatus);
          _item_2.status = _tmp_19;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfHasNew);
          _item_2.hasNew = _tmp_20;
          final int _tmp_21;
          _tmp_21 = _cursor.getInt(_cursorIndexOfFromType);
          _item_2.fromType = _tmp_21;
          final int _tmp_22;
          _tmp_22 = _cursor.getInt(_cursorIndexOfIsAudioRead);
          _item_2.isAudioRead = _tmp_22;
          final String _tmp_23;
          _tmp_23 = _cursor.getString(_cursorIndexOfNickName);
          _item_2.nickName = _tmp_23;
          final String _tmp_24;
          _tmp_24 = _cursor.getString(_cursorIndexOfUserIconUrl);
          _item_2.userIconUrl = _tmp_24;
          final int _tmp_25;
          _tmp_25 = _cursor.getInt(_cursorIndexOfPlanes);
          _item_2.planes = _tmp_25;
          final int _tmp_26;
          _tmp_26 = _cursor.getInt(_cursorIndexOfDelete);
          _item_2.delete = _tmp_26;
          final String _tmp_27;
          _tmp_27 = _cursor.getString(_cursorIndexOfFeature);
          _item_2.feature = _tmp_27;
          _result.add(_item_2);
        }
        // The list is empty when nothing matches; it is never null.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      // The original throwable, with its own type, reaches the caller unchanged through rethrow.
      throw rethrow(undeclared$);
    }
  }

  /**
   * Returns a page of one chat and personId: the newest pageSize non-deleted rows below
   * currentMsgId, handed back in ascending msgId order.
   */
  @Override
  public List<MessageSend> getLocalMessagesByChatId(long chatId, long currentMsgId, int[] msgTypes,
      int pageSize, int indexReadStatus, long personId) {
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // The inner SELECT picks the page and the outer one only re-sorts it, so the page is chosen
      // newest-first but returned oldest-first.
      _stringBuilder.append("select * from ( SELECT * FROM msgImList WHERE  (case when ");
      _stringBuilder.append("?");
      // When indexReadStatus is 1, only rows with status 1 or 3 qualify. Any other value turns
      // this test into 1=1, which lets every status through.
      _stringBuilder.append(" == 1 then status in (1,3) else 1=1 end ) and personId = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" and chatId == ");
      _stringBuilder.append("?");
      _stringBuilder.append(" and `delete` == 0 AND ( case when ");
      _stringBuilder.append("?");
      // A currentMsgId of 0 or less disables the upper bound, so the page starts at the newest
      // row. A positive value keeps only rows whose msgId is strictly below it.
      _stringBuilder.append("<= 0 then 1=1 else msgId < ");
      _stringBuilder.append("?");
      // Type-5 rows pass only when their msgType is in msgTypes; rows of any other type always
      // pass.
      _stringBuilder.append(" end ) and ((type <> 5) or  (msgType IN (");
      final int _inputSize = msgTypes.length;
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      // The inner DESC ordering with LIMIT selects the newest rows. For msgIds 10 to 20,
      // currentMsgId 18 and pageSize 3, the inner query yields 17, 16, 15, and the outer ORDER BY
      // returns 15, 16, 17.
      _stringBuilder.append(" ))) ORDER BY msgId DESC LIMIT ");
      _stringBuilder.append("?");
      _stringBuilder.append(") order by msgId");
      final String _sql = _stringBuilder.toString();
      // There are five fixed slots before the type list and one after it. With 3 types the
      // statement takes 1+1+1+1+1+3+1 = 9 arguments.
      final int _argCount = 1 + 1 + 1 + 1 + 1 + _inputSize + 1;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      // indexReadStatus is an int compared with 1 in SQL, so only the exact value 1 turns on the
      // status filter.
      _statement.bindLong(_argIndex, indexReadStatus);
      _argIndex = 2;
      _statement.bindLong(_argIndex, personId);
      _argIndex = 3;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 4;
      // currentMsgId is bound twice because the SQL uses it twice: once in the '<= 0' test at
      // position 4 and once as the upper bound at position 5.
      _statement.bindLong(_argIndex, currentMsgId);
      _argIndex = 5;
      _statement.bindLong(_argIndex, currentMsgId);
      _argIndex = 6;
      // Type values fill positions 6 onward, in array order.
      for (int _item : msgTypes) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
      // pageSize takes the last slot, after all types; that is position 9 when there are 3 types.
      // In SQLite a negative LIMIT means no limit, and a LIMIT of 0 returns nothing.
      _argIndex = 6 + _inputSize;
      _statement.bindLong(_argIndex, pageSize);
      final Cursor _cursor = __db.query(_statement);
      try {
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
        final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MessageSend _item_1;
          _item_1 = new MessageSend();
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfId);
          _item_1._id = _tmp;
          final long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfMsgId);
          _item_1.msgId = _tmp_1;
          final long _tmp_2;
          _tmp_2 = _cursor.getLong(_cursorIndexOfPreviousMsgId);
          _item_1.previousMsgId = _tmp_2;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfUuid);
          _item_1.uuid = _tmp_3;
          final long _tmp_4;
          _tmp_4 = _cursor.getLong(_cursorIndexOfChatId);
          _item_1.chatId = _tmp_4;
          final long _tmp_5;
          _tmp_5 = _cursor.getLong(_cursorIndexOfPersonId);
          _item_1.personId = _tmp_5;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfVideoStatus);
          _item_1.videoStatus = _tmp_6;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfType);
          _item_1.type = _tmp_7;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfMsgType);
          _item_1.msgType = _tmp_8;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfUserType);
          _item_1.userType = _tmp_9;
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfMsgText);
          _item_1.msgText = _tmp_10;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfMsgImgUrl);
          _item_1.msgImgUrl = _tmp_11;
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfMsgAudioUrl);
          _item_1.msgAudioUrl = _tmp_12;
          final long _tmp_13;
          _tmp_13 = _cursor.getLong(_cursorIndexOfRealDoctorId);
          _item_1.realDoctorId = _tmp_13;
          final long _tmp_14;
          _tmp_14 = _cursor.getLong(_cursorIndexOfFromId);
          _item_1.fromId = _tmp_14;
          final long _tmp_15;
          _tmp_15 = _cursor.getLong(_cursorIndexOfToId);
          _item_1.toId = _tmp_15;
          final String _tmp_16;
          _tmp_16 = _cursor.getString(_cursorIndexOfImageScale);
          _item_1.imageScale = _tmp_16;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfAudioLength);
          _item_1.audioLength = _tmp_17;
          final long _tmp_18;
          _tmp_18 = _cursor.getLong(_cursorIndexOfMsgSendDate);
          _item_1.msgSendDate = _tmp_18;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfStatus);
          _item_1.status = _tmp_19;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfHasNew);
          _item_1.hasNew = _tmp_20;
          final int _tmp_21;
          _tmp_21 = _cursor.getInt(_cursorIndexOfFromType);
          _item_1.fromType = _tmp_21;
          final int _tmp_22;
          _tmp_22 = _cursor.getInt(_cursorIndexOfIsAudioRead);
          _item_1.isAudioRead = _tmp_22;
          final String _tmp_23;
          _tmp_23 = _cursor.getString(_cursorIndexOfNickName);
          _item_1.nickName = _tmp_23;
          final String _tmp_24;
          _tmp_24 = _cursor.getString(_cursorIndexOfUserIconUrl);
          _item_1.userIconUrl = _tmp_24;
          final int _tmp_25;
          _tmp_25 = _cursor.getInt(_cursorIndexOfPlanes);
          _item_1.planes = _tmp_25;
          final int _tmp_26;
          _tmp_26 = _cursor.getInt(_cursorIndexOfDelete);
          _item_1.delete = _tmp_26;
          final String _tmp_27;
          _tmp_27 = _cursor.getString(_cursorIndexOfFeature);
          _item_1.feature = _tmp_27;
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      throw rethrow(undeclared$);
    }
  }

  // Query methods that read message rows from the msgImList table into MessageSend objects.

  @Override
  public List<MessageSend> getLocalMessagesByChatIdASC(long chatId, long msgId, Long[] pageType,
      int limit, long personId) {
    // Forward paging: returns the oldest limit rows of a chat and personId that have status 1 or
    // 3, are not deleted and have msgId above the msgId argument, in ascending msgId order.
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // Unlike the six-argument getLocalMessagesByChatId, this query always restricts status to 1
      // or 3; no argument can widen it.
      _stringBuilder.append("SELECT * FROM msgImList WHERE status in (1,3) and chatId == ? and `delete` == 0 and personId = ?");
      // With msgId at 0 or less, every msgId passes and the page starts at the oldest row. With a
      // positive msgId, only rows strictly after it are taken.
      _stringBuilder.append("  AND ( case when ?<= 0 then 1=1 else msgId > ? end ) and ((type <> 5)");
      _stringBuilder.append(" or  (msgType IN (");
      // There is one placeholder per pageType entry. An empty array leaves 'msgType IN ( )', which
      // removes every type-5 row.
      StringUtil.appendPlaceholders(_stringBuilder, pageType.length);
      // Ascending order with LIMIT returns the first rows after msgId. For msgIds 10 to 20, msgId
      // 14 and limit 3, the result is 15, 16, 17.
      _stringBuilder.append(" ))) ORDER BY msgId LIMIT ?");
      final String _sql = _stringBuilder.toString();
      // There are four fixed slots before the type list plus the limit slot after it. For 2
      // pageType entries the query takes 7 arguments.
      final int _argCount = 5 + pageType.length;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, personId);
      _argIndex = 3;
      // msgId is bound twice: once for the '<= 0' test at position 3 and once as the lower bound
      // at position 4.
      _statement.bindLong(_argIndex, msgId);
      _argIndex = 4;
      _statement.bindLong(_argIndex, msgId);
      _argIndex = 5;
      // pageType holds boxed Longs, so elements can be null. Each null is bound as SQL NULL and
      // can match no msgType.
      for (Long _item : pageType) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
      // limit takes the slot after the last type, which is position 7 when pageType has 2 entries.
      _argIndex = 5 + pageType.length;
      _statement.bindLong(_argIndex, limit);
      final Cursor _cursor = __db.query(_statement);
      try {
        // These index variables carry their own names, but each one reads the column named in its
        // call; the _id, realDoctorId, nickName and userIconUrl columns are among those read under
        // other names.
        final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("_id");
        final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
        final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
        final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
        final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
        final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
        final int _cursorIndexOfVideoStatus = _cursor.getColumnIndexOrThrow("videoStatus");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfMsgTyp = _cursor.getColumnIndexOrThrow("msgType");
        final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
        final int _cursorIndexOfMsgText = _cursor.getColumnIndexOrThrow("msgText");
        final int _cursorIndexOfMsgImgUrl = _cursor.getColumnIndexOrThrow("msgImgUrl");
        final int _cursorIndexOfMsgAudioUrl = _cursor.getColumnIndexOrThrow("msgAudioUrl");
        final int _cursorIndexOfRealReceiverId = _cursor.getColumnIndexOrThrow("realDoctorId");
        final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
        final int _cursorIndexOfToId = _cursor.getColumnIndexOrThrow("toId");
        final int _cursorIndexOfImageScale = _cursor.getColumnIndexOrThrow("imageScale");
        final int _cursorIndexOfAudioLength = _cursor.getColumnIndexOrThrow("audioLength");
        final int _cursorIndexOfMsgSendDate = _cursor.getColumnIndexOrThrow("msgSendDate");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
        final int _cursorIndexOfHasNew = _cursor.getColumnIndexOrThrow("hasNew");
        final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
        final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
        final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("nickName");
        final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("userIconUrl");
        final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
        final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
        final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
        final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MessageSend _item_1;
          _item_1 = new MessageSend();
          _item_1._id = _cursor.getLong(_cursorIndexOfRowid);
          _item_1.msgId = _cursor.getLong(_cursorIndexOfMsgId);
          _item_1.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
          _item_1.chatId = _cursor.getLong(_cursorIndexOfChatId);
          _item_1.personId = _cursor.getLong(_cursorIndexOfPersonId);
          _item_1.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
          _item_1.type = _cursor.getInt(_cursorIndexOfType);
          _item_1.msgType = _cursor.getInt(_cursorIndexOfMsgTyp);
          _item_1.userType = _cursor.getInt(_cursorIndexOfUserType);
          _item_1.msgText = _cursor.getString(_cursorIndexOfMsgText);
          _item_1.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
          _item_1.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
          _item_1.realDoctorId = _cursor.getLong(_cursorIndexOfRealReceiverId);
          _item_1.fromId = _cursor.getLong(_cursorIndexOfFromId);
          _item_1.toId = _cursor.getLong(_cursorIndexOfToId);
          _item_1.imageScale = _cursor.getString(_cursorIndexOfImageScale);
          _item_1.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
          _item_1.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
          _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
          _item_1.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
          _item_1.fromType = _cursor.getInt(_cursorIndexOfFromType);
          _item_1.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
          _item_1.nickName = _cursor.getString(_cursorIndexOfFromName);
          _item_1.userIconUrl = _cursor.getString(_cursorIndexOfFromHeadImg);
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
    } catch (Throwable _thrown) {
      // Any failure, checked or not, leaves the method through rethrow, so callers see no checked
      // exception in the signature.
      throw rethrow(_thrown);
    }
  }

  /**
   * Returns rows of one chat and personId whose previousMsgId is 0, whose _id lies between startId
   * and endId inclusive, and whose status is neither 1 nor 3, newest _id first.
   */
  @Override
  public List<MessageSend> getMessageImFailByImIds(long chatId, long startId, long endId,
      long personId) {
    try {
      // The previousMsgId == 0 condition is the only difference between this query and the one in
      // getMessageImFailByImIdsCom.
      final String _sql = "select * from msgImList where  chatId = ? and personId = ?"
          + " and previousMsgId == 0 and _id between ? and ? and status not in(1,3) ORDER BY _id desc";
      // Takes four fixed arguments: chatId, personId, then the two _id bounds.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, personId);
      _argIndex = 3;
      _statement.bindLong(_argIndex, startId);
      _argIndex = 4;
      // BETWEEN includes both ends and expects startId <= endId. startId 5 and endId 9 cover _id 5
      // through 9, while startId 9 and endId 5 match nothing.
      _statement.bindLong(_argIndex, endId);
      final Cursor _cursor = __db.query(_statement);
      try {
        // Some index names differ from the column names, but each lookup uses the column named in
        // its call.
        final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("_id");
        final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
        final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
        final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
        final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
        final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
        final int _cursorIndexOfVideoStatus = _cursor.getColumnIndexOrThrow("videoStatus");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfMsgTyp = _cursor.getColumnIndexOrThrow("msgType");
        final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
        final int _cursorIndexOfMsgText = _cursor.getColumnIndexOrThrow("msgText");
        final int _cursorIndexOfMsgImgUrl = _cursor.getColumnIndexOrThrow("msgImgUrl");
        final int _cursorIndexOfMsgAudioUrl = _cursor.getColumnIndexOrThrow("msgAudioUrl");
        final int _cursorIndexOfRealReceiverId = _cursor.getColumnIndexOrThrow("realDoctorId");
        final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
        final int _cursorIndexOfToId = _cursor.getColumnIndexOrThrow("toId");
        final int _cursorIndexOfImageScale = _cursor.getColumnIndexOrThrow("imageScale");
        final int _cursorIndexOfAudioLength = _cursor.getColumnIndexOrThrow("audioLength");
        final int _cursorIndexOfMsgSendDate = _cursor.getColumnIndexOrThrow("msgSendDate");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
        final int _cursorIndexOfHasNew = _cursor.getColumnIndexOrThrow("hasNew");
        final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
        final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
        final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("nickName");
        final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("userIconUrl");
        final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
        final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
        final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
        final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MessageSend _item_1;
          _item_1 = new MessageSend();
          _item_1._id = _cursor.getLong(_cursorIndexOfRowid);
          _item_1.msgId = _cursor.getLong(_cursorIndexOfMsgId);
          _item_1.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
          _item_1.chatId = _cursor.getLong(_cursorIndexOfChatId);
          _item_1.personId = _cursor.getLong(_cursorIndexOfPersonId);
          _item_1.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
          _item_1.type = _cursor.getInt(_cursorIndexOfType);
          _item_1.msgType = _cursor.getInt(_cursorIndexOfMsgTyp);
          _item_1.userType = _cursor.getInt(_cursorIndexOfUserType);
          _item_1.msgText = _cursor.getString(_cursorIndexOfMsgText);
          _item_1.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
          _item_1.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
          _item_1.realDoctorId = _cursor.getLong(_cursorIndexOfRealReceiverId);
          _item_1.fromId = _cursor.getLong(_cursorIndexOfFromId);
          _item_1.toId = _cursor.getLong(_cursorIndexOfToId);
          _item_1.imageScale = _cursor.getString(_cursorIndexOfImageScale);
          _item_1.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
          _item_1.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
          _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
          _item_1.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
          _item_1.fromType = _cursor.getInt(_cursorIndexOfFromType);
          _item_1.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
          _item_1.nickName = _cursor.getString(_cursorIndexOfFromName);
          _item_1.userIconUrl = _cursor.getString(_cursorIndexOfFromHeadImg);
          _item_1.planes = _cursor.getInt(_cursorIndexOfPlanes);
          _item_1.delete = _cursor.getInt(_cursorIndexOfDelete);
          _item_1.feature = _cursor.getString(_cursorIndexOfFeature);
          _result.add(_item_1);
        }
        // The order is descending _id, so the first element is the most recently stored match.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable _thrown) {
      // Any Throwable raised while building, binding or reading leaves this method unchanged.
      throw rethrow(_thrown);
    }
  }

  /**
   * Applies the same _id range and status filter as getMessageImFailByImIds but without the
   * previousMsgId condition, so rows with any previousMsgId are included.
   */
  @Override
  public List<MessageSend> getMessageImFailByImIdsCom(long chatId, long startId, long endId,
      long personId) {
    try {
      // A row passes only if it belongs to the chat and personId, has _id inside [startId, endId]
      // and has a status other than 1 or 3. Results come newest _id first.
      final String _sql = "select * from msgImList where  chatId = ? and personId = ? and _id between ? and ? and status not in(1,3) ORDER BY _id desc";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, personId);
      _argIndex = 3;
      _statement.bindLong(_argIndex, startId);
      _argIndex = 4;
      _statement.bindLong(_argIndex, endId);
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("_id");
        final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
        final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
        final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
        final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
        final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
        final int _cursorIndexOfVideoStatus = _cursor.getColumnIndexOrThrow("videoStatus");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfMsgTyp = _cursor.getColumnIndexOrThrow("msgType");
        final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
        final int _cursorIndexOfMsgText = _cursor.getColumnIndexOrThrow("msgText");
        final int _cursorIndexOfMsgImgUrl = _cursor.getColumnIndexOrThrow("msgImgUrl");
        final int _cursorIndexOfMsgAudioUrl = _cursor.getColumnIndexOrThrow("msgAudioUrl");
        final int _cursorIndexOfRealReceiverId = _cursor.getColumnIndexOrThrow("realDoctorId");
        final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("fromId");
        final int _cursorIndexOfToId = _cursor.getColumnIndexOrThrow("toId");
        final int _cursorIndexOfImageScale = _cursor.getColumnIndexOrThrow("imageScale");
        final int _cursorIndexOfAudioLength = _cursor.getColumnIndexOrThrow("audioLength");
        final int _cursorIndexOfMsgSendDate = _cursor.getColumnIndexOrThrow("msgSendDate");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
        final int _cursorIndexOfHasNew = _cursor.getColumnIndexOrThrow("hasNew");
        final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
        final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
        final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("nickName");
        final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("userIconUrl");
        final int _cursorIndexOfPlanes = _cursor.getColumnIndexOrThrow("planes");
        final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
        final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
        final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MessageSend _item_1;
          _item_1 = new MessageSend();
          _item_1._id = _cursor.getLong(_cursorIndexOfRowid);
          _item_1.msgId = _cursor.getLong(_cursorIndexOfMsgId);
          _item_1.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
          _item_1.chatId = _cursor.getLong(_cursorIndexOfChatId);
          _item_1.personId = _cursor.getLong(_cursorIndexOfPersonId);
          _item_1.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
          _item_1.type = _cursor.getInt(_cursorIndexOfType);
          _item_1.msgType = _cursor.getInt(_cursorIndexOfMsgTyp);
          _item_1.userType = _cursor.getInt(_cursorIndexOfUserType);
          _item_1.msgText = _cursor.getString(_cursorIndexOfMsgText);
          _item_1.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
          _item_1.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
          _item_1.realDoctorId = _cursor.getLong(_cursorIndexOfRealReceiverId);
          _item_1.fromId = _cursor.getLong(_cursorIndexOfFromId);
          _item_1.toId = _cursor.getLong(_cursorIndexOfToId);
          _item_1.imageScale = _cursor.getString(_cursorIndexOfImageScale);
          _item_1.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
          _item_1.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
          _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
          _item_1.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
          _item_1.fromType = _cursor.getInt(_cursorIndexOfFromType);
          _item_1.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
          _item_1.nickName = _cursor.getString(_cursorIndexOfFromName);
          _item_1.userIconUrl = _cursor.getString(_cursorIndexOfFromHeadImg);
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
    } catch (Throwable _thrown) {
      // Failures are passed on through rethrow rather than wrapped in a declared exception.
      throw rethrow(_thrown);
    }
  }


  /**
   * Returns every row of one chat and personId whose status is neither 1 nor 3, oldest _id first,
   * with no range limit.
   */
  @Override
  public List<MessageSend> getLastMessageFail(final long chatId, final long personId) {
    // There is no `delete` filter, so rows whose delete flag is set are included as well.
    final String _sql = "select * from msgImList where  chatId = ? and personId = ? and status not in(1,3) ORDER BY _id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _item.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _item.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _item.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _item.toId = _cursor.getLong(_cursorIndexOfToId);
        _item.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _item.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _item.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _item.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _item.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _item.delete = _cursor.getInt(_cursorIndexOfDelete);
        _item.feature = _cursor.getString(_cursorIndexOfFeature);
        _result.add(_item);
      }
      // The list is empty when every row of the chat for this personId has status 1 or 3.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest msgId among rows of one chat and personId whose status is 1
   * or 3, or null when there is none.
   */
  @Override
  public MessageSend getLastMessageSuccess(final long chatId, final long personId) {
    // In SQLite, 'limit 0,1' means offset 0 and count 1, so it selects the single top row after
    // sorting by msgId descending.
    final String _sql = "select * from msgImList where chatId = ? and personId = ? and status in(1,3) ORDER BY msgId desc limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final MessageSend _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.userType = _cursor.getInt(_cursorIndexOfUserType);
        _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _result.toId = _cursor.getLong(_cursorIndexOfToId);
        _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _result.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _result.delete = _cursor.getInt(_cursorIndexOfDelete);
        _result.feature = _cursor.getString(_cursorIndexOfFeature);
      } else {
        // The result is null when the chat has no row with status 1 or 3 for this personId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like the two-argument form but across every chat of one personId: it returns the
   * highest-msgId row with status 1 or 3, or null.
   */
  @Override
  public MessageSend getLastMessageSuccess(final long personId) {
    final String _sql = "select * from msgImList where personId = ? and status in(1,3) ORDER BY msgId desc limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final MessageSend _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
        _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.userType = _cursor.getInt(_cursorIndexOfUserType);
        _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
        _result.toId = _cursor.getLong(_cursorIndexOfToId);
        _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
        _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
        _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _result.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
        _result.delete = _cursor.getInt(_cursorIndexOfDelete);
        _result.feature = _cursor.getString(_cursorIndexOfFeature);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /*
   * Query methods that read rows of msgImList and map each cursor row to a MessageSend.
   */

  @Override
  public MessageSend getMessageSendByMsgId(long msgId, long personId) {
    // Returns the row with the smallest msgId that is at least msgId, for one personId across all
    // chats, or null. With stored msgIds 100 and 105, asking for 103 yields 105, and asking for
    // 105 yields 105 itself.
    final String _sql = "select * from msgImList where msgId>=? and personId = ? ORDER BY msgId limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfVideoStatus = _cursor.getColumnIndexOrThrow("videoStatus");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Index variables with a Raw suffix are ordinary column positions; nothing is converted when
      // they are read.
      final int _cursorIndexOfMsgTypeRaw = _cursor.getColumnIndexOrThrow("msgType");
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
      final int _cursorIndexOfStatusRaw = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfHasNew = _cursor.getColumnIndexOrThrow("hasNew");
      final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
      final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanesRaw = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDeleteRaw = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final MessageSend _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _result._id = _tmp;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfMsgId);
        _result.msgId = _tmp_1;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _result.previousMsgId = _tmp_2;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfUuid);
        _result.uuid = _tmp_3;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfChatId);
        _result.chatId = _tmp_4;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfPersonId);
        _result.personId = _tmp_5;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfVideoStatus);
        _result.videoStatus = _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfType);
        _result.type = _tmp_7;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfMsgTypeRaw);
        _result.msgType = _tmp_8;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfUserType);
        _result.userType = _tmp_9;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfMsgText);
        _result.msgText = _tmp_10;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _result.msgImgUrl = _tmp_11;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _result.msgAudioUrl = _tmp_12;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _result.realDoctorId = _tmp_13;
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfFromId);
        _result.fromId = _tmp_14;
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfToId);
        _result.toId = _tmp_15;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfImageScale);
        _result.imageScale = _tmp_16;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAudioLength);
        _result.audioLength = _tmp_17;
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _result.msgSendDate = _tmp_18;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfStatusRaw);
        _result.status = _tmp_19;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfHasNew);
        _result.hasNew = _tmp_20;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfFromType);
        _result.fromType = _tmp_21;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _result.isAudioRead = _tmp_22;
        final String _tmp_23;
        _tmp_23 = _cursor.getString(_cursorIndexOfNickName);
        _result.nickName = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfUserIconUrl);
        _result.userIconUrl = _tmp_24;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfPlanesRaw);
        _result.planes = _tmp_25;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfDeleteRaw);
        _result.delete = _tmp_26;
        final String _tmp_27;
        _tmp_27 = _cursor.getString(_cursorIndexOfFeature);
        _result.feature = _tmp_27;
      } else {
        // The result is null when no row of this personId has a msgId at or above the argument.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose status equals the argument, across all chats and personIds, in
   * SQLite's order.
   */
  @Override
  public List<MessageSend> getMessageSendByStatus(int status) {
    // There is no `delete` or personId filter, so the list can mix rows of several personIds and
    // include deleted rows.
    final String _sql = "select * from msgImList where status==? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfVideoStatus = _cursor.getColumnIndexOrThrow("videoStatus");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMsgTypeRaw = _cursor.getColumnIndexOrThrow("msgType");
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
      final int _cursorIndexOfStatusRaw = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfHasNew = _cursor.getColumnIndexOrThrow("hasNew");
      final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
      final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanesRaw = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDeleteRaw = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item._id = _tmp;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfMsgId);
        _item.msgId = _tmp_1;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item.previousMsgId = _tmp_2;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfUuid);
        _item.uuid = _tmp_3;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfChatId);
        _item.chatId = _tmp_4;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfPersonId);
        _item.personId = _tmp_5;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item.videoStatus = _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmp_7;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfMsgTypeRaw);
        _item.msgType = _tmp_8;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfUserType);
        _item.userType = _tmp_9;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfMsgText);
        _item.msgText = _tmp_10;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item.msgImgUrl = _tmp_11;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item.msgAudioUrl = _tmp_12;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item.realDoctorId = _tmp_13;
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfFromId);
        _item.fromId = _tmp_14;
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfToId);
        _item.toId = _tmp_15;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfImageScale);
        _item.imageScale = _tmp_16;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAudioLength);
        _item.audioLength = _tmp_17;
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item.msgSendDate = _tmp_18;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfStatusRaw);
        _item.status = _tmp_19;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfHasNew);
        _item.hasNew = _tmp_20;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfFromType);
        _item.fromType = _tmp_21;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item.isAudioRead = _tmp_22;
        final String _tmp_23;
        _tmp_23 = _cursor.getString(_cursorIndexOfNickName);
        _item.nickName = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item.userIconUrl = _tmp_24;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfPlanesRaw);
        _item.planes = _tmp_25;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfDeleteRaw);
        _item.delete = _tmp_26;
        final String _tmp_27;
        _tmp_27 = _cursor.getString(_cursorIndexOfFeature);
        _item.feature = _tmp_27;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows of one chat and personId whose status is not 1 or 3 and whose _id is strictly
   * below maxId, newest first.
   */
  @Override
  public List<MessageSend> getInitialMessageFail(long chatId, long maxId, long personId) {
    // '_id < ?' excludes maxId itself, so with maxId 20 the highest _id returned is at most 19.
    final String _sql = "select * from msgImList where chatId = ? and personId = ? and status not in(1,3) and _id < ? ORDER BY _id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, maxId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfVideoStatus = _cursor.getColumnIndexOrThrow("videoStatus");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMsgTypeRaw = _cursor.getColumnIndexOrThrow("msgType");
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
      final int _cursorIndexOfStatusRaw = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfHasNew = _cursor.getColumnIndexOrThrow("hasNew");
      final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
      final int _cursorIndexOfIsAudioRead = _cursor.getColumnIndexOrThrow("isAudioRead");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserIconUrl = _cursor.getColumnIndexOrThrow("userIconUrl");
      final int _cursorIndexOfPlanesRaw = _cursor.getColumnIndexOrThrow("planes");
      final int _cursorIndexOfDeleteRaw = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item._id = _tmp;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfMsgId);
        _item.msgId = _tmp_1;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfPreviousMsgId);
        _item.previousMsgId = _tmp_2;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfUuid);
        _item.uuid = _tmp_3;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfChatId);
        _item.chatId = _tmp_4;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfPersonId);
        _item.personId = _tmp_5;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfVideoStatus);
        _item.videoStatus = _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmp_7;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfMsgTypeRaw);
        _item.msgType = _tmp_8;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfUserType);
        _item.userType = _tmp_9;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfMsgText);
        _item.msgText = _tmp_10;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfMsgImgUrl);
        _item.msgImgUrl = _tmp_11;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfMsgAudioUrl);
        _item.msgAudioUrl = _tmp_12;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfRealDoctorId);
        _item.realDoctorId = _tmp_13;
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfFromId);
        _item.fromId = _tmp_14;
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfToId);
        _item.toId = _tmp_15;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfImageScale);
        _item.imageScale = _tmp_16;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAudioLength);
        _item.audioLength = _tmp_17;
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfMsgSendDate);
        _item.msgSendDate = _tmp_18;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfStatusRaw);
        _item.status = _tmp_19;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfHasNew);
        _item.hasNew = _tmp_20;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfFromType);
        _item.fromType = _tmp_21;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIsAudioRead);
        _item.isAudioRead = _tmp_22;
        final String _tmp_23;
        _tmp_23 = _cursor.getString(_cursorIndexOfNickName);
        _item.nickName = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfUserIconUrl);
        _item.userIconUrl = _tmp_24;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfPlanesRaw);
        _item.planes = _tmp_25;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfDeleteRaw);
        _item.delete = _tmp_26;
        final String _tmp_27;
        _tmp_27 = _cursor.getString(_cursorIndexOfFeature);
        _item.feature = _tmp_27;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


    /**
     * Returns the row with the largest msgId strictly below msgId, for one personId across all
     * chats, or null. With stored msgIds 100 and 105, asking for 105 yields 100, and asking for
     * 100 yields null when nothing lower exists.
     */
    @Override
    public MessageSend getMessageSendByLargeMsgId(final long msgId, final long personId) {
        // This query mirrors getMessageSendByMsgId: it uses a strict '<' with descending order
        // instead of '>=' with ascending order.
        final String _sql = "select * from msgImList where msgId<? and personId = ? ORDER BY msgId desc limit 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, msgId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, personId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
            final int _cursorIndexOfUUid = _cursor.getColumnIndexOrThrow("uuid");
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
            final MessageSend _result;
            if(_cursor.moveToFirst()) {
                _result = new MessageSend();
                _result._id = _cursor.getLong(_cursorIndexOfId);
                _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _result.uuid = _cursor.getString(_cursorIndexOfUUid);
                _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
                _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
                _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
                _result.userType = _cursor.getInt(_cursorIndexOfUserType);
                _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
                _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
                _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
                _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
                _result.toId = _cursor.getLong(_cursorIndexOfToId);
                _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
                _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
                _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
                _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
                _result.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
                _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
                _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
                _result.delete = _cursor.getInt(_cursorIndexOfDelete);
                _result.feature = _cursor.getString(_cursorIndexOfFeature);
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
     * Returns all rows of one personId whose uuid equals the argument. Because the result is a
     * list, several rows sharing a uuid all come back.
     */
    @Override
    public List<MessageSend> getMessageSendByUUId(final String uuid, final long personId) {
        final String _sql = "select * from msgImList where uuid==? and personId = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null uuid binds SQL NULL, and 'uuid == NULL' is never true, so a null argument returns
        // an empty list.
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, personId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
            final int _cursorIndexOfUUid = _cursor.getColumnIndexOrThrow("uuid");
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
            final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageSend _item;
                _item = new MessageSend();
                _item._id = _cursor.getLong(_cursorIndexOfId);
                _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _item.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _item.uuid = _cursor.getString(_cursorIndexOfUUid);
                _item.chatId = _cursor.getLong(_cursorIndexOfChatId);
                _item.personId = _cursor.getLong(_cursorIndexOfPersonId);
                _item.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _item.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
                _item.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
                _item.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
                _item.fromId = _cursor.getLong(_cursorIndexOfFromId);
                _item.toId = _cursor.getLong(_cursorIndexOfToId);
                _item.imageScale = _cursor.getString(_cursorIndexOfImageScale);
                _item.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
                _item.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
                _item.fromType = _cursor.getInt(_cursorIndexOfFromType);
                _item.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
                _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
                _item.planes = _cursor.getInt(_cursorIndexOfPlanes);
                _item.delete = _cursor.getInt(_cursorIndexOfDelete);
                _item.feature = _cursor.getString(_cursorIndexOfFeature);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the most recently stored row (by _id) of one chat and personId, skipping type-5 rows
     * whose msgType is not listed in msgType. Returns null when no row qualifies.
     */
    @Override
    public MessageSend getLastestMessageImById(final long chatId, final int[] msgType,
            final long personId) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from msgImList where chatId == ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and personId = ");
        _stringBuilder.append("?");
        // Status and the delete flag are not checked, so the newest row may have any status or be
        // marked deleted.
        _stringBuilder.append(" and (type <> 5 or (msgType IN (");
        final int _inputSize = msgType.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Ordering by _id rather than msgId picks the row stored last locally, which need not be
        // the one with the highest msgId.
        _stringBuilder.append("))) order by _id desc limit 0,1 ");
        final String _sql = _stringBuilder.toString();
        // There are two fixed slots plus one per type. With 3 types the query takes 5 arguments,
        // and the types occupy positions 3 to 5.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, personId);
        _argIndex = 3;
        for (int _item : msgType) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfPreviousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
            final int _cursorIndexOfUUid = _cursor.getColumnIndexOrThrow("uuid");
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
            final MessageSend _result;
            if(_cursor.moveToFirst()) {
                _result = new MessageSend();
                _result._id = _cursor.getLong(_cursorIndexOfId);
                _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _result.uuid = _cursor.getString(_cursorIndexOfUUid);
                _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
                _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
                _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
                _result.userType = _cursor.getInt(_cursorIndexOfUserType);
                _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
                _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
                _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
                _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
                _result.toId = _cursor.getLong(_cursorIndexOfToId);
                _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
                _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
                _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
                _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
                _result.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
                _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
                _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
                _result.delete = _cursor.getInt(_cursorIndexOfDelete);
                _result.feature = _cursor.getString(_cursorIndexOfFeature);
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
   * Query methods that read message rows from msgImList and map each column
   * onto a MessageSend.
   */

  @Override
  public List<MessageSend> getPrivateDoctorUnreadMessage(long chatId, long personId,
      long lastMsgId, int[] msgType) {
    // Any Throwable from building, binding or querying is passed to rethrow, so callers
    // see no checked exception.
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // Only rows with status 1 or 3 count, and only when they are not deleted.
      _stringBuilder.append("SELECT * FROM msgImList WHERE  status in (1,3) ");
      _stringBuilder.append(" and chatId == ");
      _stringBuilder.append("?");
      _stringBuilder.append(" and personId = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" ");
      _stringBuilder.append(" and `delete` == 0 AND ");
      _stringBuilder.append("( case when ");
      _stringBuilder.append("?");
      // With lastMsgId at 0 or less, every msgId passes; a positive lastMsgId keeps rows strictly
      // above it. For lastMsgId 50, rows with msgId 51 and up qualify, but 50 itself does not.
      _stringBuilder.append("<= 0 then 1=1 else msgId > ");
      _stringBuilder.append("?");
      _stringBuilder.append(" end ) ");
      // Type-5 rows are kept only if their msgType is in msgType; an empty array drops all of
      // them.
      _stringBuilder.append("and ((type <> 5) or (msgType IN (");
      final int _inputSize = msgType.length;
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      // The SQL ends without ORDER BY, so callers get no guaranteed order.
      _stringBuilder.append(" ))) ");
      final String _sql = _stringBuilder.toString();
      // There are four fixed slots (chatId, personId and lastMsgId twice), then one per type. Two
      // types give 6 arguments.
      final int _argCount = 4 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, personId);
      _argIndex = 3;
      _statement.bindLong(_argIndex, lastMsgId);
      _argIndex = 4;
      // lastMsgId fills both the '<= 0' test and the lower bound.
      _statement.bindLong(_argIndex, lastMsgId);
      _argIndex = 5;
      for (int _item : msgType) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
      final Cursor _cursor = __db.query(_statement);
      try {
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
        final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MessageSend _item;
          _item = new MessageSend();
          _item._id = _cursor.getLong(_cursorIndexOfId);
          _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
          _item.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
          _item.chatId = _cursor.getLong(_cursorIndexOfChatId);
          _item.personId = _cursor.getLong(_cursorIndexOfPersonId);
          _item.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
          _item.type = _cursor.getInt(_cursorIndexOfType);
          _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
          _item.userType = _cursor.getInt(_cursorIndexOfUserType);
          _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
          _item.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
          _item.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
          _item.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
          _item.fromId = _cursor.getLong(_cursorIndexOfFromId);
          _item.toId = _cursor.getLong(_cursorIndexOfToId);
          _item.imageScale = _cursor.getString(_cursorIndexOfImageScale);
          _item.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
          _item.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
          _item.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
          _item.fromType = _cursor.getInt(_cursorIndexOfFromType);
          _item.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
          _item.nickName = _cursor.getString(_cursorIndexOfNickName);
          _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
          _item.planes = _cursor.getInt(_cursorIndexOfPlanes);
          _item.delete = _cursor.getInt(_cursorIndexOfDelete);
          _item.feature = _cursor.getString(_cursorIndexOfFeature);
          _result.add(_item);
        }
        // The caller receives the matching rows themselves rather than a count, so the size of the
        // list is the number of qualifying rows.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Variant without a personId condition: returns the last-stored row of the chat across every
   * personId, with the same type-5 filter, or null.
   */
  @Override
  public MessageSend getLastestMessageImById(long chatId, int[] msgType) {
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("select * from msgImList where chatId == ");
      _stringBuilder.append("?");
      _stringBuilder.append(" and (type <> 5 or (msgType IN (");
      final int _inputSize = msgType.length;
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append("))) order by _id desc limit 0,1 ");
      final String _sql = _stringBuilder.toString();
      // There is one slot for chatId plus one per type, and the types start at position 2.
      final int _argCount = 1 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 2;
      for (int _item : msgType) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
      final Cursor _cursor = __db.query(_statement);
      try {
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
        final MessageSend _result;
        if(_cursor.moveToFirst()) {
          _result = new MessageSend();
          _result._id = _cursor.getLong(_cursorIndexOfId);
          _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
          _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
          _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
          _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
          _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
          _result.type = _cursor.getInt(_cursorIndexOfType);
          _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
          _result.userType = _cursor.getInt(_cursorIndexOfUserType);
          _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
          _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
          _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
          _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
          _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
          _result.toId = _cursor.getLong(_cursorIndexOfToId);
          _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
          _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
          _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
          _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
          _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
          _result.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
          _result.nickName = _cursor.getString(_cursorIndexOfNickName);
          _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
          _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
          _result.delete = _cursor.getInt(_cursorIndexOfDelete);
          _result.feature = _cursor.getString(_cursorIndexOfFeature);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the last-stored row of a chat by _id, whatever its type, status, personId or delete
   * flag, or null for a chat with no rows.
   */
  @Override
  public MessageSend getLastestMessageImById(long chatId) {
    try {
      // chatId is the only restriction, so this can return a row that the filtered variants would
      // skip.
      final String _sql = "select * from msgImList where chatId == ? order by _id desc limit 0,1 ";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      final Cursor _cursor = __db.query(_statement);
      try {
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
        final MessageSend _result;
        if(_cursor.moveToFirst()) {
          _result = new MessageSend();
          _result._id = _cursor.getLong(_cursorIndexOfId);
          _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
          _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
          _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
          _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
          _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
          _result.type = _cursor.getInt(_cursorIndexOfType);
          _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
          _result.userType = _cursor.getInt(_cursorIndexOfUserType);
          _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
          _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
          _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
          _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
          _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
          _result.toId = _cursor.getLong(_cursorIndexOfToId);
          _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
          _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
          _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
          _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
          _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
          _result.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
          _result.nickName = _cursor.getString(_cursorIndexOfNickName);
          _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
          _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
          _result.delete = _cursor.getInt(_cursorIndexOfDelete);
          _result.feature = _cursor.getString(_cursorIndexOfFeature);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }



    /**
     * Returns the whole row, not only its id. It picks the highest msgId in a chat among rows
     * whose fromId equals chatId and whose status is 0, 1 or 3, and returns null when there is
     * none.
     */
    @Override
    public MessageSend getMaxReceivedMessageImIdFromDB(long chatId) {
        // Status 0 is accepted here alongside 1 and 3, and there is no personId or delete
        // condition.
        final String _sql = "select * from msgImList where chatId == ?  AND fromId == ? AND status IN (0, 1, 3) ORDER BY msgId DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        // The chatId value is bound a second time into the fromId slot, so a row qualifies only
        // when its fromId equals the chatId argument.
        _statement.bindLong(_argIndex, chatId);
        final Cursor _cursor = __db.query(_statement);
        try {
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
            final MessageSend _result;
            if(_cursor.moveToFirst()) {
                _result = new MessageSend();
                _result._id = _cursor.getLong(_cursorIndexOfId);
                _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
                _result.personId = _cursor.getLong(_cursorIndexOfPersonId);
                _result.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
                _result.userType = _cursor.getInt(_cursorIndexOfUserType);
                _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _result.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
                _result.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
                _result.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
                _result.fromId = _cursor.getLong(_cursorIndexOfFromId);
                _result.toId = _cursor.getLong(_cursorIndexOfToId);
                _result.imageScale = _cursor.getString(_cursorIndexOfImageScale);
                _result.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
                _result.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
                _result.fromType = _cursor.getInt(_cursorIndexOfFromType);
                _result.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
                _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
                _result.planes = _cursor.getInt(_cursorIndexOfPlanes);
                _result.delete = _cursor.getInt(_cursorIndexOfDelete);
                _result.feature = _cursor.getString(_cursorIndexOfFeature);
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
     * Returns the non-deleted rows of one chat in an _id window, in ascending order. minMsgId and
     * maxMsgId are compared with _id, and a 0 on either side leaves that side of the window open.
     */
    @Override
    public List<MessageSend> getAdditionalMessageImList(long chatId, long minMsgId, long maxMsgId) {
        // The CASE picks the window. Both bounds 0 means all rows; maxMsgId 0 alone means _id >=
        // minMsgId; minMsgId 0 alone means _id <= maxMsgId; otherwise both bounds apply
        // inclusively. Rows with status 1 or 3 pass only when msgId lies in 10000 to 1000000; rows
        // with any other status pass regardless of msgId.
        final String _sql = "SELECT * FROM msgImList WHERE chatId = ? AND (case when ? = 0 AND ? =0 then 1 = 1 when ? = 0 then _id >= ? when ? = 0 then _id <= ?  else _id >= ? AND _id <= ?  end)AND (status not in (1,3) OR (msgId >= 10000 AND msgId <= 1000000)) and `delete` == 0 ORDER BY _id ASC";
        // Nine slots are needed because the CASE reads the bounds several times. Positions 2 and 3
        // test both bounds for zero, 4 and 5 serve the max-zero branch, 6 and 7 the min-zero
        // branch, and 8 and 9 the two-sided range.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, minMsgId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 5;
        // Position 4 tests maxMsgId for zero, and position 5 then supplies minMsgId as the lower
        // bound. For minMsgId 20 and maxMsgId 0, the window becomes _id >= 20.
        _statement.bindLong(_argIndex, minMsgId);
        _argIndex = 6;
        _statement.bindLong(_argIndex, minMsgId);
        _argIndex = 7;
        // Position 6 tests minMsgId, and position 7 supplies maxMsgId. For minMsgId 0 and maxMsgId
        // 50, the window becomes _id <= 50.
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 8;
        _statement.bindLong(_argIndex, minMsgId);
        _argIndex = 9;
        // Positions 8 and 9 form the closed range used when both bounds are nonzero; bounds of 20
        // and 50 keep _id 20 through 50.
        _statement.bindLong(_argIndex, maxMsgId);
        final Cursor _cursor = __db.query(_statement);
        try {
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
            final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageSend _item;
                _item = new MessageSend();
                _item._id = _cursor.getLong(_cursorIndexOfId);
                _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _item.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                _item.chatId = _cursor.getLong(_cursorIndexOfChatId);
                _item.personId = _cursor.getLong(_cursorIndexOfPersonId);
                _item.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _item.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
                _item.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
                _item.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
                _item.fromId = _cursor.getLong(_cursorIndexOfFromId);
                _item.toId = _cursor.getLong(_cursorIndexOfToId);
                _item.imageScale = _cursor.getString(_cursorIndexOfImageScale);
                _item.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
                _item.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
                _item.fromType = _cursor.getInt(_cursorIndexOfFromType);
                _item.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
                _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
                _item.planes = _cursor.getInt(_cursorIndexOfPlanes);
                _item.delete = _cursor.getInt(_cursorIndexOfDelete);
                _item.feature = _cursor.getString(_cursorIndexOfFeature);
                _result.add(_item);
            }
            // The order is ascending _id, so the oldest stored row comes first.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * A maxMsgId of 0 or less lifts the upper bound in both the outer and the inner query. Neither
     * level filters on personId. If no row qualifies for the subquery, min(msgId) is NULL, 'msgId
     * >= NULL' is never true, and the result is an empty list.
     */
    @Override
    public List<MessageSend> getLocalMessagesByChatId(long chatId, long maxMsgId, int count) {
        // The subquery takes the newest count rows that qualify and returns the smallest msgId
        // among them. The outer query then returns every row of the chat from that msgId upward
        // that is not deleted, whatever its status, in ascending order. For example, with count = 3 and
        // qualifying msgIds 2000001, 2000005 and 2000009 below maxMsgId = 2000010, the lower bound
        // is 2000001, and all rows with 2000001 <= msgId < 2000010 come back.
        final String _sql = "select * from msgImList where chatId = ? AND (case when ? > 0 then msgId < ?  else 1 = 1 end) AND msgId >= (SELECT min(msgId) as minmsgId FROM (SELECT * FROM msgImList WHERE chatId == ?  AND msgId >  1000000  AND (case when ? > 0 then msgId < ?  else 1 = 1 end) and `delete` == 0  AND status in(1,3) AND ((type >= 0) OR  (msgType IN (10008,10009,10010,10031,10015,10018,11001,11002,10019,10020,10021,10024,10027,10028))) ORDER BY msgId DESC LIMIT ? )) and `delete` == 0 ORDER BY msgId ASC";
        // Seven slots: chatId and maxMsgId twice for the outer query, chatId and maxMsgId twice
        // for the inner query, then count for the LIMIT.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 4;
        // The second chatId binding feeds the subquery, so both levels look at the same chat.
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 5;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 6;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 7;
        // count sizes the subquery. A negative value removes the LIMIT, so the lower bound becomes
        // the smallest qualifying msgId in the chat. A count of 0 leaves the subquery empty, so
        // nothing is returned.
        _statement.bindLong(_argIndex, count);
        final Cursor _cursor = __db.query(_statement);
        try {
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
            final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageSend _item;
                _item = new MessageSend();
                _item._id = _cursor.getLong(_cursorIndexOfId);
                _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _item.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                _item.chatId = _cursor.getLong(_cursorIndexOfChatId);
                _item.personId = _cursor.getLong(_cursorIndexOfPersonId);
                _item.videoStatus = _cursor.getInt(_cursorIndexOfVideoStatus);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _item.msgImgUrl = _cursor.getString(_cursorIndexOfMsgImgUrl);
                _item.msgAudioUrl = _cursor.getString(_cursorIndexOfMsgAudioUrl);
                _item.realDoctorId = _cursor.getLong(_cursorIndexOfRealDoctorId);
                _item.fromId = _cursor.getLong(_cursorIndexOfFromId);
                _item.toId = _cursor.getLong(_cursorIndexOfToId);
                _item.imageScale = _cursor.getString(_cursorIndexOfImageScale);
                _item.audioLength = _cursor.getInt(_cursorIndexOfAudioLength);
                _item.msgSendDate = _cursor.getLong(_cursorIndexOfMsgSendDate);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.hasNew = _cursor.getInt(_cursorIndexOfHasNew);
                _item.fromType = _cursor.getInt(_cursorIndexOfFromType);
                _item.isAudioRead = _cursor.getInt(_cursorIndexOfIsAudioRead);
                _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
                _item.planes = _cursor.getInt(_cursorIndexOfPlanes);
                _item.delete = _cursor.getInt(_cursorIndexOfDelete);
                _item.feature = _cursor.getString(_cursorIndexOfFeature);
                _result.add(_item);
            }
            // The lower bound comes only from rows whose msgId is above 1000000, so every returned
            // row also has a msgId above 1000000.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Rethrows any throwable unchanged without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so callers declare nothing. Casts
        // to a type variable are erased, so this cast checks nothing at run time, and the original
        // throwable, checked or not, is thrown with its own type. The RuntimeException return type
        // exists only so call sites can write throw rethrow(...).
        throw (T) thrown;
    }
}
