package com.ixrovo.consult.im.internal.room.dao;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * This class runs the msgImList queries for MessageSendDao. Every method builds its SQL at run
 * time because the IN lists have a variable length, binds parameters in the same order as the
 * placeholders, and maps each row onto a new MessageSend.
 */
public class MessageSendDao_Impl implements MessageSendDao {
  private final RoomDatabase __db;

  @Override
  public List<MessageSend> getMessageIms(List<Long> msgIds) {
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // Each id gets its own "?" placeholder, so the SQL text changes with the list size. An empty
      // list produces "IN ()", which matches no rows and returns an empty list.
      _stringBuilder.append("SELECT * FROM msgImList WHERE msgId IN ");
      _stringBuilder.append(" (");
      final int _inputSize = msgIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(") ");
      final String _sql = _stringBuilder.toString();
      // There is exactly one slot per id. For example, 3 ids give the placeholders "?,?,?" and an
      // argument count of 3.
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (Long _item : msgIds) {
        // A null id is bound as SQL NULL. NULL never equals a column value inside IN, so that
        // entry matches no row. Duplicate ids do not produce duplicate rows.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
      // No ORDER BY is given, so the order of the returned rows is not defined by this query.
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if the
        // table no longer has one of these columns, so renaming an entity field must also change
        // the name here.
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
        // The list is sized to the row count so that it does not need to grow while rows are
        // added.
        final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MessageSend _item_1;
          _item_1 = new MessageSend();
          final long _tmp;
          // getLong and getInt return 0 for SQL NULL, so a NULL numeric column becomes 0 in the
          // entity. String columns keep null.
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
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public List<MessageSend> getOffLineMessageIms(long chatId, int[] msgTypes, List<Long> msgIds,
      long personId) {
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // The SQL text and the bind order below must stay in step: chatId is slot 1, personId slot
      // 2, the msgIds fill slots 3 to 2+n, and the msgTypes follow from 3+n. Changing the clause
      // order without renumbering the bindings would silently compare columns against the wrong
      // values.
      _stringBuilder.append("SELECT * FROM msgImList WHERE chatId == ");
      _stringBuilder.append("?");
      _stringBuilder.append(" and personId = ");
      _stringBuilder.append("?");
      // The column name delete is quoted with backticks because DELETE is an SQL keyword. Only
      // rows with `delete` equal to 0 are returned.
      _stringBuilder.append(" and `delete` == 0 AND msgId IN (");
      final int _inputSize = msgIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      // A row whose type is not 5 passes this filter whatever its msgType. A type 5 row passes
      // only when its msgType is one of msgTypes, so an empty msgTypes array hides every type 5
      // row.
      _stringBuilder.append(")  AND ((type <> 5) OR (msgType IN (");
      final int _inputSize_1 = msgTypes.length;
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
      _stringBuilder.append("))) ORDER BY _id ASC");
      final String _sql = _stringBuilder.toString();
      // The slot count equals the number of "?" marks in the SQL. For example, 2 msgIds and 3
      // msgTypes give 1 + 2 + 1 + 3 = 7 slots, bound as chatId, personId, id, id, type, type,
      // type.
      final int _argCount = 1 + _inputSize + 1 + _inputSize_1;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, personId);
      _argIndex = 3;
      for (Long _item : msgIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
      // The index is reset here instead of trusting the loop's final value, so the msgTypes always
      // start right after the last msgId slot. With 2 msgIds they start at slot 5.
      _argIndex = 3 + _inputSize;
      for (int _item_1 : msgTypes) {
        _statement.bindLong(_argIndex, _item_1);
        _argIndex ++;
      }
      // Running the query happens before the try block, so if it throws, the finally block does
      // not run and the statement is not released by this method.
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
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public List<MessageSend> getLocalMessagesByChatId(long chatId, long currentMsgId, int[] msgTypes,
      int pageSize, int indexReadStatus, long personId) {
    try {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // When the first parameter (indexReadStatus) is 1, only rows with status 1 or 3 are kept.
      // Any other value makes this condition always true, so status is not filtered.
      _stringBuilder.append("select * from ( SELECT * FROM msgImList WHERE  (case when ");
      _stringBuilder.append("?");
      _stringBuilder.append(" == 1 then status in (1,3) else 1=1 end ) and personId = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" and chatId == ");
      _stringBuilder.append("?");
      // A currentMsgId of 0 or less means no upper bound, which loads the newest page. A positive
      // value keeps only messages with msgId strictly below it, which pages backwards through
      // older messages.
      _stringBuilder.append(" and `delete` == 0 AND ( case when ");
      _stringBuilder.append("?");
      _stringBuilder.append("<= 0 then 1=1 else msgId < ");
      _stringBuilder.append("?");
      _stringBuilder.append(" end ) and ((type <> 5) or  (msgType IN (");
      final int _inputSize = msgTypes.length;
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      // The inner query takes the pageSize messages with the highest msgId below the bound, and
      // the outer query turns them back into ascending msgId order. For example, with msgIds 1 to
      // 10, currentMsgId 8 and pageSize 3, the inner query picks 7, 6, 5 and the method returns 5,
      // 6, 7. In SQLite a negative LIMIT means no limit.
      _stringBuilder.append(" ))) ORDER BY msgId DESC LIMIT ");
      _stringBuilder.append("?");
      _stringBuilder.append(") order by msgId");
      final String _sql = _stringBuilder.toString();
      // There are five fixed scalar slots before the msgTypes and one for LIMIT after them. For
      // example, 2 msgTypes give 1+1+1+1+1+2+1 = 8 slots.
      final int _argCount = 1 + 1 + 1 + 1 + 1 + _inputSize + 1;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, indexReadStatus);
      _argIndex = 2;
      _statement.bindLong(_argIndex, personId);
      _argIndex = 3;
      _statement.bindLong(_argIndex, chatId);
      _argIndex = 4;
      // currentMsgId is bound twice, because the SQL uses it once in the "<= 0" test (slot 4) and
      // once in the msgId comparison (slot 5).
      _statement.bindLong(_argIndex, currentMsgId);
      _argIndex = 5;
      _statement.bindLong(_argIndex, currentMsgId);
      _argIndex = 6;
      for (int _item : msgTypes) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
      // The LIMIT slot comes directly after the last msgType. With 2 msgTypes, pageSize goes into
      // slot 8.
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
      throw rethrow$(undeclared$);
    }
  }
}
