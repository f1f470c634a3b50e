package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO that reads msgImList rows and maps every column into a MessageSend. Each query acquires
 * a pooled statement, binds its arguments by position, and releases the statement in a finally
 * block.
 */
public class MessageSendDao_Impl implements MessageSendDao {

    /**
     * This database is used for every query in this class.
     */
    private final RoomDatabase __db;

    @Override
    public MessageSend getMaxReceivedMessageImIdFromDB(long chatId) {
        // Only rows with status 0, 1 or 3 count. The highest msgId wins, and LIMIT 1 keeps a
        // single row.
        final String _sql = "select * from msgImList where chatId == ?  AND fromId == ? AND status IN (0, 1, 3) ORDER BY msgId DESC LIMIT 1";
        // The argument count of 2 must match the two ? placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        // The second placeholder fills fromId, and it is bound to chatId as well. So a row matches
        // only when its fromId equals the chat id passed in.
        _statement.bindLong(_argIndex, chatId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow makes the method fail at once if the table lacks any of these
            // columns, instead of reading the wrong index later.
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
            // The column name is quoted with backticks in the SQL filters because delete is an SQL
            // keyword. Here it is only looked up as a column name.
            final int _cursorIndexOfDelete = _cursor.getColumnIndexOrThrow("delete");
            final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
            final MessageSend _result;
            // Only the first row is read. If the query finds no match, the method returns null
            // rather than throwing, so callers must handle null.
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

    @Override
    public List<MessageSend> getAdditionalMessageImList(long chatId, long minMsgId, long maxMsgId) {
        // The range is tested against _id, not msgId, even though the parameters are named
        // minMsgId and maxMsgId. If both bounds are 0, every row of the chat matches. If only
        // maxMsgId is 0, the filter is _id >= minMsgId. If only minMsgId is 0, the filter is _id
        // <= maxMsgId. Otherwise both bounds apply and both are inclusive. For example, minMsgId =
        // 5 and maxMsgId = 0 gives _id >= 5.
        final String _sql = "SELECT * FROM msgImList WHERE chatId = ? AND (case when ? = 0 AND ? =0 then 1 = 1 when ? = 0 then _id >= ? when ? = 0 then _id <= ?  else _id >= ? AND _id <= ?  end)AND (status not in (1,3) OR (msgId >= 10000 AND msgId <= 1000000)) and `delete` == 0 ORDER BY _id ASC";
        // The nine placeholders reuse the two bounds in a fixed order that follows the CASE
        // branches. Editing the SQL means reordering the bindings below to match.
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
        _statement.bindLong(_argIndex, minMsgId);
        _argIndex = 6;
        _statement.bindLong(_argIndex, minMsgId);
        _argIndex = 7;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 8;
        _statement.bindLong(_argIndex, minMsgId);
        _argIndex = 9;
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
            // The list is pre-sized to the row count. An empty cursor yields an empty list, never
            // null.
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
    }

    @Override
    public List<MessageSend> getLocalMessagesByChatId(long chatId, long maxMsgId, int count) {
        // The subquery takes the newest count rows that qualify and returns the smallest msgId
        // among them. The outer query then returns every row of the chat from that msgId upward,
        // whatever its status or delete flag, in ascending order. For example, with count = 3 and
        // qualifying msgIds 2000001, 2000005 and 2000009 below maxMsgId = 2000010, the lower bound
        // is 2000001, and all rows with 2000001 <= msgId < 2000010 come back.
        final String _sql = "select * from msgImList where chatId = ? AND (case when ? > 0 then msgId < ?  else 1 = 1 end) AND msgId >= (SELECT min(msgId) as minmsgId FROM (SELECT * FROM msgImList WHERE chatId == ?  AND msgId >  1000000  AND (case when ? > 0 then msgId < ?  else 1 = 1 end) and `delete` == 0  AND status in(1,3) AND ((type >= 0) OR  (msgType IN (10008,10009,10010,10031,10015,10018,11001,11002,10019,10020,10021,10024,10027,10028))) ORDER BY msgId DESC LIMIT ? )) ORDER BY msgId ASC";
        // The argument count of 7 must match the number of ? placeholders in the SQL. The bindings
        // below fill them strictly in order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 5;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 6;
        _statement.bindLong(_argIndex, maxMsgId);
        _argIndex = 7;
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
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Rethrows any throwable unchanged without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so a checked exception passes through without
        // being declared or wrapped.
        throw (T) thrown;
    }
}
