package com.ixrovo.consult.im.internal.room.dao;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

// Query methods that read message rows from the msgImList table and map each row onto a
// MessageSend entity.
@SuppressWarnings("unchecked")
public class MessageSendDao_Impl implements MessageSendDao {
  private final RoomDatabase __db;

  /**
   * This returns every message for one person that is in the given status, as a list that is never
   * null.
   */
  @Override
  public List<MessageSend> getMessageImsByStatus(long status, long personId) {
    // Both filters must match: status and personId are combined with AND. The status is bound as a
    // long even though it is read back into an int field.
    final String _sql = "SELECT * FROM msgImList WHERE status = ? and personId = ?";
    // The 2 passed to acquire must equal the number of "?" placeholders. Bind indexes are 1-based,
    // so status goes to slot 1 and personId to slot 2, following their order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Every column index is looked up once, before the loop, and then reused for each row. If
      // the table lacks any of these columns, getColumnIndexOrThrow throws before any row is read,
      // so a schema change must keep these names in step with the entity.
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
      // The list is sized from the cursor's row count. When no row matches, an empty list is
      // returned, never null.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      // Each row becomes a fresh MessageSend in cursor order. Since the SQL has no ORDER BY, that
      // order is not guaranteed to be insertion or send order.
      while (_cursor.moveToNext()) {
        final MessageSend _item;
        _item = new MessageSend();
        // The fields are filled by name from the indexes resolved above, so the order of these
        // assignments does not matter. A column read with getInt is narrowed to int.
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
      // Closing the cursor and then releasing the statement in finally runs on every path,
      // including when getColumnIndexOrThrow throws. Releasing returns the statement to a shared
      // pool, so it must not be touched after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This returns the single message with this row id, or null when no row has it.
   */
  @Override
  public MessageSend getMessageImsById(long id) {
    // The lookup is by the row key _id, not by msgId; the two are read into separate fields below.
    final String _sql = "SELECT * FROM msgImList WHERE _id = ? ";
    // There is one placeholder, so the statement is acquired with an argument count of 1 and the
    // id is bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column positions are resolved up front, and a missing column throws
      // IllegalArgumentException here rather than returning a partial entity.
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
      // Only the first row is read. If more than one row matches, the rest are ignored, and which
      // one comes first is not fixed because the query has no ORDER BY. No matching row gives
      // null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        // This mirrors the row mapping in getMessageImsByStatus. A change to the entity's fields
        // has to be made in all three copies.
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
      // The cursor and statement are freed even when the row is absent or a column lookup throws.
      // The released statement belongs to the pool again and must not be reused here.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This returns one message whose uuid equals the argument, or null when none match or when uuid
   * is null.
   */
  @Override
  public MessageSend getMessageImsByUuid(String uuid) {
    // The match is on the locally stored uuid text, compared exactly as bound.
    final String _sql = "SELECT * FROM msgImList WHERE uuid = ? ";
    // There is one placeholder, bound at index 1 below either as text or as NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid is bound as SQL NULL, and "uuid = NULL" is never true in SQL, so a null argument
    // always yields no row and this method returns null rather than matching rows whose uuid is
    // NULL.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The same column lookups are used as in the other queries. A renamed or dropped column
      // fails here with an exception.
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
      // Only the first row is mapped. If several rows share this uuid, the rest are dropped and
      // the pick is unordered; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        // This is the same field-by-field mapping as the other two queries and must be kept
        // identical to them.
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
      // This is the same cleanup as the other queries: close the cursor first, then hand the
      // pooled statement back.
      _cursor.close();
      _statement.release();
    }
  }
}
