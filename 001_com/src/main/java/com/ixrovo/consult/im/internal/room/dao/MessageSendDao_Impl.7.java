package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO that maps rows of msgImList into MessageSend objects field by field; every query
 * filters by personId so rows of other persons are never returned.
 */
public class MessageSendDao_Impl implements MessageSendDao {
    private final RoomDatabase __db;

    @Override
    public MessageSend getMessageSendByLargeMsgId(final long msgId, final long personId) {
        // Returns the row just below msgId for this person: the strict "<" excludes msgId itself,
        // and descending order with "limit 0,1" picks the largest msgId smaller than the argument.
        // For stored msgIds 10, 20, 30 and msgId 25, the row with 20 is returned; for msgId 10
        // nothing matches and the method returns null.
        final String _sql = "select * from msgImList where msgId<? and personId = ? ORDER BY msgId desc limit 0,1";
        // Placeholders are bound by 1-based index, so the order of the two binds must follow the
        // order of "?" in the SQL above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, msgId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, personId);
        // The cursor and the pooled statement are released in the finally block on every path,
        // including when a column lookup throws.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are resolved by name once before reading rows; getColumnIndexOrThrow
            // fails if the table lacks any of these columns, so a renamed or removed column breaks
            // every query here.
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
            // With no match the method returns null rather than an empty object, so callers must
            // check for null.
            if(_cursor.moveToFirst()) {
                _result = new MessageSend();
                _result._id = _cursor.getLong(_cursorIndexOfId);
                _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                _result.previousMsgId = _cursor.getLong(_cursorIndexOfPreviousMsgId);
                // String columns may come back null; numeric getters on a NULL value return 0, so
                // a missing number cannot be told apart from a stored zero.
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
            // The cursor is closed before the statement is released back to the RoomSQLiteQuery
            // pool, since the cursor was produced from that statement.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MessageSend> getMessageSendByUUId(final String uuid, final long personId) {
        // "==" is the SQLite equality operator, same as "=". Several rows can share a uuid, so the
        // result is a list in no guaranteed order.
        final String _sql = "select * from msgImList where uuid==? and personId = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null uuid is bound as SQL NULL; "uuid == NULL" is never true in SQLite, so a null
        // argument yields an empty list, not rows whose uuid is null.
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
            // The list is presized to the row count; an empty result returns an empty list, never
            // null.
            final List<MessageSend> _result = new ArrayList<MessageSend>(_cursor.getCount());
            // moveToNext starts before the first row, so this loop visits every row exactly once,
            // and not at all when there are none.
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
     * Returns the newest message of a chat for one person, skipping rows of type 5 unless their
     * msgType is one of the given values; returns null when nothing matches.
     */
    @Override
    public MessageSend getLastestMessageImById(final long chatId, final int[] msgType,
            final long personId) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from msgImList where chatId == ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and personId = ");
        _stringBuilder.append("?");
        // The OR groups the msgType test so that rows whose type is not 5 always pass, and rows of
        // type 5 pass only if their msgType is in the array; dropping these parentheses would let
        // the chatId and personId filters bind to only one side of the OR.
        _stringBuilder.append(" and (type <> 5 or (msgType IN (");
        // msgType must not be null; reading its length here throws before any query runs.
        final int _inputSize = msgType.length;
        // One placeholder per array element, comma separated; for msgType {3, 7} this writes "?,?"
        // and the argument count becomes 2 + 2 = 4. An empty array yields "IN ()", which SQLite
        // reads as an empty set, so only rows whose type is not 5 can match.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Ordering by _id rather than msgId picks the most recently inserted row, so the result
        // follows local insert order even when msgId values arrive out of order; "limit 0,1" keeps
        // at most one row.
        _stringBuilder.append("))) order by _id desc limit 0,1 ");
        final String _sql = _stringBuilder.toString();
        // The count must equal the placeholders written above: chatId and personId, then one per
        // msgType entry, or binding runs past the statement's slots.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, personId);
        // msgType values are bound from index 3 in array order, after the two fixed arguments,
        // matching the order the placeholders appear in the SQL.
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
            // Only the first row is read; the SQL already limits the result to one.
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

}
