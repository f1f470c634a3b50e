package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Query methods that read message rows from msgImList and map each column
 * onto a MessageSend.
 */
public class MessageSendDao_Impl implements MessageSendDao {
  /**
   * Database handle that every query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Returns the rows for one chat and person with status 1 or 3 and `delete` 0. Rows with msgId
   * not above lastMsgId are dropped unless lastMsgId is zero or negative. Rows of type 5 are kept
   * only when their msgType is in the given array. Returns an empty list, never null, when nothing
   * matches. A null msgType array throws a NullPointerException at msgType.length, before any
   * statement is acquired.
   */
  @Override
  public List<MessageSend> getPrivateDoctorUnreadMessage(long chatId, long personId,
      long lastMsgId, int[] msgType) {
    // Any Throwable from building, binding or querying is passed to rethrowUnchecked, so callers
    // see no checked exception.
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM msgImList WHERE  status in (1,3) ");
      _stringBuilder.append(" and chatId == ");
      _stringBuilder.append("?");
      _stringBuilder.append(" and personId = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" ");
      // delete is quoted with backticks because it is an SQL keyword; without the quotes the
      // statement would not parse.
      _stringBuilder.append(" and `delete` == 0 AND ");
      // The CASE switches the msgId filter off when lastMsgId <= 0. It uses the same value twice,
      // so it takes two placeholders. With lastMsgId 0 every msgId passes; with 120 only msgId >
      // 120 passes.
      _stringBuilder.append("( case when ");
      _stringBuilder.append("?");
      _stringBuilder.append("<= 0 then 1=1 else msgId > ");
      _stringBuilder.append("?");
      _stringBuilder.append(" end ) ");
      // Type 5 rows are filtered by msgType; all other types pass whatever their msgType is.
      _stringBuilder.append("and ((type <> 5) or (msgType IN (");
      // An empty array makes the list "IN ( )". SQLite treats an empty IN list as false, so every
      // type 5 row is then excluded.
      final int _inputSize = msgType.length;
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(" ))) ");
      final String _sql = _stringBuilder.toString();
      // Four fixed placeholders (chatId, personId, lastMsgId twice) plus one per msgType entry.
      // For example, 3 entries give 7 arguments, bound at indices 5, 6 and 7.
      final int _argCount = 4 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      // Bind indices are 1-based and must follow the order of the ? marks in the SQL text above.
      // Reordering the SQL without changing these indices would bind values to the wrong
      // conditions.
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, personId);
      _argIndex = 3;
      // Index 3 feeds the CASE test and index 4 feeds the msgId comparison, so both get lastMsgId.
      _statement.bindLong(_argIndex, lastMsgId);
      _argIndex = 4;
      _statement.bindLong(_argIndex, lastMsgId);
      _argIndex = 5;
      // Index 5 onward holds the msgType list, in array order.
      for (int _item : msgType) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column positions are resolved once, before the loop, rather than per row.
        // getColumnIndexOrThrow throws if the table lacks a named column, so a schema that drops
        // or renames one fails here, before any row is read.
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
        // The list is sized from the row count so it does not grow while rows are added.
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
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Returns the row with the highest _id in the chat, with the same type 5 and msgType rule as the
   * unread query, or null when no row matches. No status or `delete` filter is applied here, so
   * deleted rows can be returned. A null msgType array throws at msgType.length.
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
      // "limit 0,1" means offset 0, count 1. Combined with descending _id, it picks the most
      // recently inserted matching row, not the one with the latest msgSendDate or msgId.
      _stringBuilder.append("))) order by _id desc limit 0,1 ");
      final String _sql = _stringBuilder.toString();
      // One placeholder for chatId plus one per msgType entry. With an empty array the IN list
      // matches nothing, so only non-type-5 rows can be returned.
      final int _argCount = 1 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      // The msgType values start at index 2, right after chatId.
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
        // Only the first row is read, and the query already limits the result to one row. An empty
        // cursor gives a null result rather than an exception.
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
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Returns the row with the highest _id in the chat without any type, status or `delete` filter,
   * or null when the chat has no rows.
   */
  @Override
  public MessageSend getLastestMessageImById(long chatId) {
    try {
      // The SQL is a fixed string because this overload has no list argument, so the statement
      // always has exactly one placeholder.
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
        // Same null-on-empty rule as the overload that filters by msgType.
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
      throw rethrowUnchecked(thrown);
    }
  }
}
