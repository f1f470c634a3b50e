package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

// Query methods that read message rows from the msgImList table into MessageSend objects.
@SuppressWarnings("unchecked")
public class MessageSendDao_Impl implements MessageSendDao {
  /**
   * Every query runs through this database and closes its own cursor. No method here holds a
   * connection between calls.
   */
  private final RoomDatabase __db;

  /**
   * Reads one ascending page of messages with status 1 or 3 from one chat and person, skipping
   * rows whose delete flag is set. pageType must not be null, because its length sizes both the
   * SQL and the argument count.
   */
  @Override
  public List<MessageSend> getLocalMessagesByChatIdASC(long chatId, long msgId, Long[] pageType,
      int limit, long personId) {
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM msgImList WHERE status in (1,3) and chatId == ? and `delete` == 0 and personId = ?");
      // The same msgId is bound to both placeholders here. A value of 0 or less removes the lower
      // bound so the page starts at the oldest message. A positive value returns only rows with a
      // larger msgId, so the boundary row itself is excluded.
      _stringBuilder.append("  AND ( case when ?<= 0 then 1=1 else msgId > ? end ) and ((type <> 5)");
      // Rows whose type is not 5 always pass. Rows of type 5 pass only when their msgType is one
      // of the pageType values.
      _stringBuilder.append(" or  (msgType IN (");
      // One placeholder is added per pageType element, so the bound values below must match the
      // array one for one and in the same order.
      StringUtil.appendPlaceholders(_stringBuilder, pageType.length);
      // msgId orders the results oldest first, and LIMIT caps the page after the filters apply.
      _stringBuilder.append(" ))) ORDER BY msgId LIMIT ?");
      final String _sql = _stringBuilder.toString();
      // There are four fixed arguments before the list and one (the limit) after it. For example,
      // a pageType of length 3 gives 5 + 3 = 8 arguments, with the list at 5 to 7 and the limit at
      // 8.
      final int _argCount = 5 + pageType.length;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, personId);
      _argIndex = 3;
      // Index 3 feeds the "?<= 0" test and index 4 feeds "msgId > ?". Both must carry the same
      // value or the two halves of the case expression disagree.
      _statement.bindLong(_argIndex, msgId);
      _argIndex = 4;
      _statement.bindLong(_argIndex, msgId);
      _argIndex = 5;
      for (Long _item : pageType) {
        if (_item == null) {
          // A null element is bound as SQL NULL. An IN list never matches NULL, so such an element
          // selects nothing and leaves the other values in effect.
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
      // The limit always takes the last slot, after all list placeholders. Recomputing the index
      // here keeps it correct independently of the loop counter.
      _argIndex = 5 + pageType.length;
      _statement.bindLong(_argIndex, limit);
      final Cursor _cursor = __db.query(_statement);
      try {
        // getColumnIndexOrThrow fails the whole query if a column is missing. These names must
        // match the table schema, not the field names: realDoctorId, nickName and userIconUrl are
        // read under those column names.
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
        // delete is back-quoted in the SQL above because it is an SQL keyword. Here it is only a
        // column label, so no quoting is needed.
        final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
        final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
        // The list is presized to the row count. An empty result returns an empty list, never
        // null.
        final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MessageSend _item_1;
          _item_1 = new MessageSend();
          // Each row becomes a fresh MessageSend with every mapped column copied. Text columns
          // that hold SQL NULL come back as null strings, while numeric columns read NULL as 0.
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
      // Any failure, checked or not, leaves the method through rethrow$, so callers see no checked
      // exception in the signature.
      throw rethrow$(_thrown);
    }
  }

  /**
   * Returns messages in one chat and person whose status is anything other than 1 or 3, which is
   * the complement of the set read by getLocalMessagesByChatIdASC. Only rows with previousMsgId
   * equal to 0 and a local _id inside the range are included.
   */
  @Override
  public List<MessageSend> getMessageImFailByImIds(long chatId, long startId, long endId,
      long personId) {
    try {
      // BETWEEN is inclusive at both ends. If startId is greater than endId, the range is empty
      // and the result is an empty list.
      final String _sql = "select * from msgImList where  chatId = ? and personId = ?"
          + " and previousMsgId == 0 and _id between ? and ? and status not in(1,3) ORDER BY _id desc";
      // There are exactly four placeholders, bound in SQL order: chatId, personId, then the two
      // range ends.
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
        // The cursor and statement are released even when mapping a row fails.
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable _thrown) {
      throw rethrow$(_thrown);
    }
  }

  /**
   * Same filter and order as getMessageImFailByImIds but without the previousMsgId test. It
   * therefore also returns rows whose previousMsgId is nonzero, and its result is always a
   * superset for the same arguments.
   */
  @Override
  public List<MessageSend> getMessageImFailByImIdsCom(long chatId, long startId, long endId,
      long personId) {
    try {
      // BETWEEN includes both startId and endId. Status 1 and 3 rows are excluded, so the rows
      // returned are those outside the set read by the ascending page query.
      final String _sql = "select * from msgImList where  chatId = ? and personId = ? and _id between ? and ? and status not in(1,3) ORDER BY _id desc";
      // The placeholder count must stay at four, matching the binds below in SQL order.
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
        // The cursor is closed before the statement is released, on every path out of the try.
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable _thrown) {
      // Failures are passed on through rethrow$ rather than wrapped in a declared exception.
      throw rethrow$(_thrown);
    }
  }
}
