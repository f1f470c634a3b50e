/*
 * Implements the mapping dao over the msgImErrorMapping table using Room's statement helpers. The
 * constructor builds one insertion adapter and one deletion adapter on the same database. Insert
 * and delete run those adapters inside a transaction, so a batch is applied whole or rolled back.
 * Each query builds its SQL, takes a pooled statement and binds arguments from index 1. It then
 * reads the cursor by column name into new MessageSendFailMapping objects, and in finally closes
 * the cursor and releases the statement. Multi-value lookups expand an IN clause with one
 * placeholder per argument.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;

import java.util.ArrayList;
import java.util.List;

public class MessageSendFailMappingDao_Impl implements MessageSendFailMappingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMessageSendFailMapping;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageSendFailMapping;

  public MessageSendFailMappingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The SQL and the binder below must agree on the five columns and their order, since binding
    // is by position.
    this.__insertionAdapterOfMessageSendFailMapping = new EntityInsertionAdapter<MessageSendFailMapping>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when _id is 0, leaving the key for SQLite to assign to a new
        // mapping. OR REPLACE makes a row with a conflicting key get overwritten instead of
        // failing.
        return "INSERT OR REPLACE INTO `msgImErrorMapping`(`_id`,`previousMsgId`,`_imid`,`msgId`,`uuid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSendFailMapping value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.previousMsgId);
        stmt.bindLong(3, value._imid);
        stmt.bindLong(4, value.msgId);
        // A null uuid is bound as SQL NULL, because bindString rejects null.
        if (value.uuid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uuid);
        }
      }
    };
    this.__deletionAdapterOfMessageSendFailMapping = new EntityDeletionOrUpdateAdapter<MessageSendFailMapping>(__db) {
      @Override
      public String createQuery() {
        // Only each entity's _id is used to match; its other fields are ignored.
        return "DELETE FROM `msgImErrorMapping` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSendFailMapping value) {
        stmt.bindLong(1, value._id);
      }
    };
  }

  @Override
  public List<Long> insert(MessageSendFailMapping... mappingSet) {
    // If anything throws before setTransactionSuccessful, endTransaction in finally rolls back, so
    // none of the batch is kept.
    __db.beginTransaction();
    try {
      // Yields the new row ids in input order, so three mappings give a list of three ids.
      List<Long> _result = __insertionAdapterOfMessageSendFailMapping.insertAndReturnIdsList(mappingSet);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(List<MessageSendFailMapping> set) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity and sums the affected rows. Two entities of
      // which only one is still stored give 1.
      _total +=__deletionAdapterOfMessageSendFailMapping.handleMultiple(set);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MessageSendFailMapping getMessageImFailMappingByImId(long _imId) {
    final String _sql = "select * from msgImErrorMapping where _imid =? ";
    // The statement comes from Room's pool and must be released, which finally does after closing
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _imId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, and a missing column throws
      // IllegalArgumentException before any row is read.
      final int __id = _cursor.getColumnIndexOrThrow("_id");
      final int _previousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int __imid = _cursor.getColumnIndexOrThrow("_imid");
      final int _msgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _uuid = _cursor.getColumnIndexOrThrow("uuid");
      final MessageSendFailMapping _result;
      // Only the first row is read, so extra rows sharing the im id are ignored. An empty cursor
      // gives null.
      if(_cursor.moveToFirst()) {
        _result = new MessageSendFailMapping();
        _result._id = _cursor.getLong(__id);
        _result.previousMsgId = _cursor.getLong(_previousMsgId);
        _result._imid = _cursor.getLong(__imid);
        _result.msgId = _cursor.getLong(_msgId);
        // getString gives null when the stored uuid is NULL.
        _result.uuid = _cursor.getString(_uuid);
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
  public List<MessageSendFailMapping> getMessageImFailMappingByImId(long... _imIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from msgImErrorMapping where _imid in(");
    final int _inputSize = _imIds.length;
    // The placeholder count follows the array length. Three ids give "select * from
    // msgImErrorMapping where _imid in(?,?,?) ".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indexes are 1-based and follow array order, so each id lands on its own placeholder.
    int _argIndex = 1;
    for (long _item : _imIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int __id = _cursor.getColumnIndexOrThrow("_id");
      final int _previousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int __imid = _cursor.getColumnIndexOrThrow("_imid");
      final int _msgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _uuid = _cursor.getColumnIndexOrThrow("uuid");
      // The list is presized to the row count. Ids with no stored row yield an empty list, never
      // null.
      final List<MessageSendFailMapping> _result = new ArrayList<MessageSendFailMapping>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSendFailMapping _item_1;
        _item_1 = new MessageSendFailMapping();
        _item_1._id = _cursor.getLong(__id);
        _item_1.previousMsgId = _cursor.getLong(_previousMsgId);
        _item_1._imid = _cursor.getLong(__imid);
        _item_1.msgId = _cursor.getLong(_msgId);
        _item_1.uuid = _cursor.getString(_uuid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageSendFailMapping> getMessageImFailMappingsByImIds(long startMsgId, long endMsgId) {
    // BETWEEN is inclusive and filters on previousMsgId, not _imid. Bounds 10 and 20 match 10
    // through 20 with the highest _id first, and a start above the end matches nothing.
    final String _sql = "select * from msgImErrorMapping where previousMsgId between ? and ?  order by _id desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startMsgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endMsgId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int __id = _cursor.getColumnIndexOrThrow("_id");
      final int _previousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int __imid = _cursor.getColumnIndexOrThrow("_imid");
      final int _msgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _uuid = _cursor.getColumnIndexOrThrow("uuid");
      final List<MessageSendFailMapping> _result = new ArrayList<MessageSendFailMapping>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSendFailMapping _item;
        _item = new MessageSendFailMapping();
        _item._id = _cursor.getLong(__id);
        _item.previousMsgId = _cursor.getLong(_previousMsgId);
        _item._imid = _cursor.getLong(__imid);
        _item.msgId = _cursor.getLong(_msgId);
        _item.uuid = _cursor.getString(_uuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageSendFailMapping> getMessageSendFailMappingByUUID(String... msgUUIDs) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(" select * from msgImErrorMapping where uuid in (");
    final int _inputSize = msgUUIDs.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : msgUUIDs) {
      // A null entry is bound as SQL NULL, which never compares equal inside IN, so it matches no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int __id = _cursor.getColumnIndexOrThrow("_id");
      final int _previousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int __imid = _cursor.getColumnIndexOrThrow("_imid");
      final int _msgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _uuid = _cursor.getColumnIndexOrThrow("uuid");
      final List<MessageSendFailMapping> _result = new ArrayList<MessageSendFailMapping>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSendFailMapping _item_1;
        _item_1 = new MessageSendFailMapping();
        _item_1._id = _cursor.getLong(__id);
        _item_1.previousMsgId = _cursor.getLong(_previousMsgId);
        _item_1._imid = _cursor.getLong(__imid);
        _item_1.msgId = _cursor.getLong(_msgId);
        _item_1.uuid = _cursor.getString(_uuid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageSendFailMapping> getMessageSendFailMappingByUUID(List<String> msgUUIDs) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(" select * from msgImErrorMapping where uuid in (");
    // Same query as the varargs overload, sized from the list. A null list throws
    // NullPointerException before any SQL runs.
    final int _inputSize = msgUUIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : msgUUIDs) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int __id = _cursor.getColumnIndexOrThrow("_id");
      final int _previousMsgId = _cursor.getColumnIndexOrThrow("previousMsgId");
      final int __imid = _cursor.getColumnIndexOrThrow("_imid");
      final int _msgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _uuid = _cursor.getColumnIndexOrThrow("uuid");
      final List<MessageSendFailMapping> _result = new ArrayList<MessageSendFailMapping>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSendFailMapping _item_1;
        _item_1 = new MessageSendFailMapping();
        _item_1._id = _cursor.getLong(__id);
        _item_1.previousMsgId = _cursor.getLong(_previousMsgId);
        _item_1._imid = _cursor.getLong(__imid);
        _item_1.msgId = _cursor.getLong(_msgId);
        _item_1.uuid = _cursor.getString(_uuid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
