package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/*
 * Query methods that read rows of msgImList and map each cursor row to a MessageSend.
 */
public class MessageSendDao_Impl implements MessageSendDao {
  private final RoomDatabase __db;

  /**
   * Returns a single message or null. Both the msgId threshold and the personId must match, and
   * nothing is filtered by chatId or status.
   */
  @Override
  public MessageSend getMessageSendByMsgId(long msgId, long personId) {
    // The lookup is not an exact match. It returns the row with the smallest msgId that is at
    // least the given value, for that personId. For example, if the stored msgIds are 10 and 15, a
    // query for 12 returns the row with 15, and a query for 16 returns nothing.
    final String _sql = "select * from msgImList where msgId>=? and personId = ? ORDER BY msgId limit 0,1";
    // The argument count passed to acquire must equal the number of "?" in the SQL: 2 here, 1 and
    // 3 in the other queries. Otherwise binding goes past the prepared slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 2;
    // Index 2 is the "personId = ?" placeholder. The order must follow the SQL text, not the
    // names.
    _statement.bindLong(_argIndex, personId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name from "select *". If any of these names is dropped or renamed
      // in msgImList, getColumnIndexOrThrow throws IllegalArgumentException before any row is
      // read. The same name list is repeated in each query, so all three must change together.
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
      // "delete" is an SQL keyword used as a column name. Fetching it through "select *" and by
      // name avoids quoting it in the SQL text.
      final int _cursorIndexOfDeleteRaw = _cursor.getColumnIndexOrThrow("delete");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final MessageSend _result;
      // Only the first cursor row is read. The LIMIT already caps the result at one row, so a
      // false moveToFirst means no row qualified, and the method returns null rather than an empty
      // object.
      if(_cursor.moveToFirst()) {
        _result = new MessageSend();
        final long _tmp;
        // The numeric getters return 0 for a NULL column on the platform SQLite cursor. A stored
        // NULL is therefore indistinguishable from 0 in the returned object. The string getters
        // return null instead.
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
        // Callers must handle null. This method never throws for the no-match case.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every message in the given status across all chats and persons.
   */
  @Override
  public List<MessageSend> getMessageSendByStatus(int status) {
    // Only rows whose status exactly equals the argument are returned. In SQLite, "==" behaves the
    // same as "=". There is no ORDER BY, so the list order is whatever SQLite produces and callers
    // should not rely on it.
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
      // The list is sized from the row count up front. With no matching rows, the result is an
      // empty list, never null.
      final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row exactly once. A fresh
      // MessageSend is built for each row, and no object is shared between entries.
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
        // Entries are added in cursor order, so the list keeps the query's ordering.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns earlier messages of one chat and person that are not in status 1 or 3, limited to rows
   * older than maxId by _id.
   */
  @Override
  public List<MessageSend> getInitialMessageFail(long chatId, long maxId, long personId) {
    // Placeholders bind in SQL order, not parameter order: chatId, then personId, then maxId for
    // the "_id < ?" test. maxId is the second Java argument but must be bound third. Swapping the
    // indexes still compiles and runs, but it silently compares the wrong columns.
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
      // As with the status query, an empty list, never null, is returned when nothing matches the
      // chat, person, status and _id filters.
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
}
