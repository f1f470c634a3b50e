/*
 * Stores and reads MessageItem rows in a Room database. The constructor prepares one insertion
 * adapter and three reusable write statements, and each write method runs inside its own
 * transaction. Each read method builds a pooled query, binds its arguments, maps cursor rows into
 * new MessageItem objects, and in a finally block closes the cursor and returns the query to its
 * pool. Every lookup by box code uses SQL equality, so a null box code binds SQL NULL and matches
 * no rows. All methods share the one RoomDatabase handle kept from construction.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixrovo.modulemessage.message.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MessageItemDAO_Impl implements MessageItemDAO {
  /**
   * Database handle that every method uses for transactions and queries; the adapter and
   * statements below are all bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole MessageItem objects with INSERT OR REPLACE, so a row that clashes on a unique or
   * primary key is replaced instead of raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageItem;

  /**
   * Each shared statement is borrowed with acquire and handed back with release around a single
   * use, so a caller must not keep it after release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBoxCode;

  private final SharedSQLiteStatement __preparedStmtOfMarkReadStatement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStatement;

  public MessageItemDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageItem = new EntityInsertionAdapter<MessageItem>(__db) {
      @Override
      public String createQuery() {
        // The column list here and the bind positions below must stay in the same order, from
        // position 1 (msg_id) to position 18 (ext_data4). A mismatch writes values into the wrong
        // columns without any error.
        return "INSERT OR REPLACE INTO `MessageItem`(`msg_id`,`msg_planes`,`msg_box_code`,`msg_action`,`msg_channel`,`msg_title`,`msg_summary`,`msg_extra`,`msg_content`,`msg_template`,`is_read`,`push_time`,`msg_batchNo`,`msg_state`,`ext_data`,`ext_data2`,`ext_data3`,`ext_data4`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageItem value) {
        // Primitive fields are bound directly. Each String field is checked first, because a null
        // String must go through bindNull.
        stmt.bindLong(1, value.msg_id);
        stmt.bindLong(2, value.msg_planes);
        if (value.msg_box_code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.msg_box_code);
        }
        stmt.bindLong(4, value.msg_action);
        if (value.msg_channel == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.msg_channel);
        }
        if (value.msg_title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.msg_title);
        }
        if (value.msg_summary == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.msg_summary);
        }
        if (value.msg_extra == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.msg_extra);
        }
        if (value.msg_content == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.msg_content);
        }
        stmt.bindLong(10, value.msg_template);
        stmt.bindLong(11, value.is_read);
        stmt.bindLong(12, value.push_time);
        if (value.msg_batchNo == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.msg_batchNo);
        }
        stmt.bindLong(14, value.msg_state);
        if (value.ext_data == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.ext_data);
        }
        if (value.ext_data2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ext_data2);
        }
        stmt.bindLong(17, value.ext_data3);
        stmt.bindLong(18, value.ext_data4);
      }
    };
    // createQuery only supplies the SQL text; the statement is compiled when it is acquired and is
    // reused by later calls.
    this.__preparedStmtOfDeleteByBoxCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MessageItem WHERE msg_box_code = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkReadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag on every matching row, including rows that are already read.
        final String _query = "UPDATE MessageItem SET is_read = 1 WHERE msg_box_code = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MessageItem";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(List<MessageItem> list) {
    // One transaction covers the whole list. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      // Returns one row id per list item, in list order; an empty list gives an empty array.
      long[] _result = __insertionAdapterOfMessageItem.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Marks all messages of one box as read and returns the number of rows the UPDATE matched, so
   * rows that were already read are counted too. A null box code returns 0.
   */
  @Override
  public int markBoxRead(String box_code) {
    // The statement is acquired before the transaction begins and is released only after the
    // transaction ends, so the finally block undoes both in reverse order.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReadStatement.acquire();
    __db.beginTransaction();
    try {
      if (box_code == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, box_code);
      }
      // executeUpdateDelete returns the count of rows the statement changed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Runs even when the update throws, so the shared statement is always available to the next
      // caller.
      __preparedStmtOfMarkReadStatement.release(_stmt);
    }
  }

  /**
   * Returns one page of a box's messages, newest first by push_time. For example, limit 20 and
   * offset 40 skip the 40 newest rows and return the next 20, which is the third page of 20. An
   * offset past the last row gives an empty list.
   */
  @Override
  public List<MessageItem> findPageByBoxCode(String box_code, int limit, int offset) {
    final String _sql = "SELECT * FROM MessageItem WHERE msg_box_code = ? ORDER BY push_time DESC LIMIT ? OFFSET ?";
    // The 3 tells the pool how many arguments the query takes; bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (box_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, box_code);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // The query runs on the calling thread, and the method returns only after all rows are read.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws
      // IllegalArgumentException instead of reading the wrong column.
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfMsgPlanes = _cursor.getColumnIndexOrThrow("msg_planes");
      final int _cursorIndexOfMsgBoxCode = _cursor.getColumnIndexOrThrow("msg_box_code");
      final int _cursorIndexOfMsgAction = _cursor.getColumnIndexOrThrow("msg_action");
      final int _cursorIndexOfMsgChannel = _cursor.getColumnIndexOrThrow("msg_channel");
      final int _cursorIndexOfMsgTitle = _cursor.getColumnIndexOrThrow("msg_title");
      final int _cursorIndexOfMsgSummary = _cursor.getColumnIndexOrThrow("msg_summary");
      final int _cursorIndexOfMsgExtra = _cursor.getColumnIndexOrThrow("msg_extra");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msg_content");
      final int _cursorIndexOfMsgTemplate = _cursor.getColumnIndexOrThrow("msg_template");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfMsgBatchNo = _cursor.getColumnIndexOrThrow("msg_batchNo");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msg_state");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExtData2 = _cursor.getColumnIndexOrThrow("ext_data2");
      final int _cursorIndexOfExtData3 = _cursor.getColumnIndexOrThrow("ext_data3");
      final int _cursorIndexOfExtData4 = _cursor.getColumnIndexOrThrow("ext_data4");
      // The list is sized from the row count so it does not grow while it fills.
      final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageItem _item;
        _item = new MessageItem();
        // A SQL NULL reads as 0 from an integer column and as null from a text column, so numeric
        // fields never stay unset.
        _item.msg_id = _cursor.getLong(_cursorIndexOfMsgId);
        _item.msg_planes = _cursor.getInt(_cursorIndexOfMsgPlanes);
        _item.msg_box_code = _cursor.getString(_cursorIndexOfMsgBoxCode);
        _item.msg_action = _cursor.getInt(_cursorIndexOfMsgAction);
        _item.msg_channel = _cursor.getString(_cursorIndexOfMsgChannel);
        _item.msg_title = _cursor.getString(_cursorIndexOfMsgTitle);
        _item.msg_summary = _cursor.getString(_cursorIndexOfMsgSummary);
        _item.msg_extra = _cursor.getString(_cursorIndexOfMsgExtra);
        _item.msg_content = _cursor.getString(_cursorIndexOfMsgContent);
        _item.msg_template = _cursor.getInt(_cursorIndexOfMsgTemplate);
        _item.is_read = _cursor.getInt(_cursorIndexOfIsRead);
        _item.push_time = _cursor.getLong(_cursorIndexOfPushTime);
        _item.msg_batchNo = _cursor.getString(_cursorIndexOfMsgBatchNo);
        _item.msg_state = _cursor.getInt(_cursorIndexOfMsgState);
        _item.ext_data = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_data2 = _cursor.getString(_cursorIndexOfExtData2);
        _item.ext_data3 = _cursor.getInt(_cursorIndexOfExtData3);
        _item.ext_data4 = _cursor.getLong(_cursorIndexOfExtData4);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest msg_id for this action, not the newest by push_time, or null
   * when no row has this action.
   */
  @Override
  public MessageItem findLatestByAction(int action) {
    final String _sql = "SELECT * FROM MessageItem WHERE msg_action = ? ORDER BY msg_id DESC LIMIT 1";
    // LIMIT 1 means the cursor holds at most one row, so only moveToFirst is needed below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, action);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfMsgPlanes = _cursor.getColumnIndexOrThrow("msg_planes");
      final int _cursorIndexOfMsgBoxCode = _cursor.getColumnIndexOrThrow("msg_box_code");
      final int _cursorIndexOfMsgAction = _cursor.getColumnIndexOrThrow("msg_action");
      final int _cursorIndexOfMsgChannel = _cursor.getColumnIndexOrThrow("msg_channel");
      final int _cursorIndexOfMsgTitle = _cursor.getColumnIndexOrThrow("msg_title");
      final int _cursorIndexOfMsgSummary = _cursor.getColumnIndexOrThrow("msg_summary");
      final int _cursorIndexOfMsgExtra = _cursor.getColumnIndexOrThrow("msg_extra");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msg_content");
      final int _cursorIndexOfMsgTemplate = _cursor.getColumnIndexOrThrow("msg_template");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfMsgBatchNo = _cursor.getColumnIndexOrThrow("msg_batchNo");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msg_state");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExtData2 = _cursor.getColumnIndexOrThrow("ext_data2");
      final int _cursorIndexOfExtData3 = _cursor.getColumnIndexOrThrow("ext_data3");
      final int _cursorIndexOfExtData4 = _cursor.getColumnIndexOrThrow("ext_data4");
      final MessageItem _result;
      // moveToFirst is false only when the query returned no rows, and that case selects the null
      // result.
      if(_cursor.moveToFirst()) {
        _result = new MessageItem();
        _result.msg_id = _cursor.getLong(_cursorIndexOfMsgId);
        _result.msg_planes = _cursor.getInt(_cursorIndexOfMsgPlanes);
        _result.msg_box_code = _cursor.getString(_cursorIndexOfMsgBoxCode);
        _result.msg_action = _cursor.getInt(_cursorIndexOfMsgAction);
        _result.msg_channel = _cursor.getString(_cursorIndexOfMsgChannel);
        _result.msg_title = _cursor.getString(_cursorIndexOfMsgTitle);
        _result.msg_summary = _cursor.getString(_cursorIndexOfMsgSummary);
        _result.msg_extra = _cursor.getString(_cursorIndexOfMsgExtra);
        _result.msg_content = _cursor.getString(_cursorIndexOfMsgContent);
        _result.msg_template = _cursor.getInt(_cursorIndexOfMsgTemplate);
        _result.is_read = _cursor.getInt(_cursorIndexOfIsRead);
        _result.push_time = _cursor.getLong(_cursorIndexOfPushTime);
        _result.msg_batchNo = _cursor.getString(_cursorIndexOfMsgBatchNo);
        _result.msg_state = _cursor.getInt(_cursorIndexOfMsgState);
        _result.ext_data = _cursor.getString(_cursorIndexOfExtData);
        _result.ext_data2 = _cursor.getString(_cursorIndexOfExtData2);
        _result.ext_data3 = _cursor.getInt(_cursorIndexOfExtData3);
        _result.ext_data4 = _cursor.getLong(_cursorIndexOfExtData4);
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
   * Counts unread messages in a box whose channel is anything other than marketing. A row with a
   * NULL channel fails both this test and the test in countUnreadMarketing, so neither method
   * counts it.
   */
  @Override
  public int countUnreadNormal(String box_code) {
    final String _sql = "SELECT COUNT(*) FROM MessageItem WHERE msg_box_code = ? AND msg_channel <> 'marketing' AND is_read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (box_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, box_code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // COUNT(*) always yields exactly one row, so this branch is the one taken; the 0 below
        // covers a cursor with no rows.
        _result = _cursor.getInt(0);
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
   * Counterpart of countUnreadNormal with the same box and unread filter, limited to the marketing
   * channel. Together the two results add up to the box's unread rows that have a non-null
   * channel.
   */
  @Override
  public int countUnreadMarketing(String box_code) {
    final String _sql = "SELECT COUNT(*) FROM MessageItem WHERE msg_box_code = ? AND msg_channel = 'marketing' AND is_read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (box_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, box_code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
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
   * Looks up one message by msg_id and returns null when none exists. If several rows shared the
   * id, only the first row the cursor returns would be mapped.
   */
  @Override
  public MessageItem findById(long msg_id) {
    final String _sql = "SELECT * FROM MessageItem WHERE msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msg_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfMsgPlanes = _cursor.getColumnIndexOrThrow("msg_planes");
      final int _cursorIndexOfMsgBoxCode = _cursor.getColumnIndexOrThrow("msg_box_code");
      final int _cursorIndexOfMsgAction = _cursor.getColumnIndexOrThrow("msg_action");
      final int _cursorIndexOfMsgChannel = _cursor.getColumnIndexOrThrow("msg_channel");
      final int _cursorIndexOfMsgTitle = _cursor.getColumnIndexOrThrow("msg_title");
      final int _cursorIndexOfMsgSummary = _cursor.getColumnIndexOrThrow("msg_summary");
      final int _cursorIndexOfMsgExtra = _cursor.getColumnIndexOrThrow("msg_extra");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msg_content");
      final int _cursorIndexOfMsgTemplate = _cursor.getColumnIndexOrThrow("msg_template");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfMsgBatchNo = _cursor.getColumnIndexOrThrow("msg_batchNo");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msg_state");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExtData2 = _cursor.getColumnIndexOrThrow("ext_data2");
      final int _cursorIndexOfExtData3 = _cursor.getColumnIndexOrThrow("ext_data3");
      final int _cursorIndexOfExtData4 = _cursor.getColumnIndexOrThrow("ext_data4");
      final MessageItem _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageItem();
        _result.msg_id = _cursor.getLong(_cursorIndexOfMsgId);
        _result.msg_planes = _cursor.getInt(_cursorIndexOfMsgPlanes);
        _result.msg_box_code = _cursor.getString(_cursorIndexOfMsgBoxCode);
        _result.msg_action = _cursor.getInt(_cursorIndexOfMsgAction);
        _result.msg_channel = _cursor.getString(_cursorIndexOfMsgChannel);
        _result.msg_title = _cursor.getString(_cursorIndexOfMsgTitle);
        _result.msg_summary = _cursor.getString(_cursorIndexOfMsgSummary);
        _result.msg_extra = _cursor.getString(_cursorIndexOfMsgExtra);
        _result.msg_content = _cursor.getString(_cursorIndexOfMsgContent);
        _result.msg_template = _cursor.getInt(_cursorIndexOfMsgTemplate);
        _result.is_read = _cursor.getInt(_cursorIndexOfIsRead);
        _result.push_time = _cursor.getLong(_cursorIndexOfPushTime);
        _result.msg_batchNo = _cursor.getString(_cursorIndexOfMsgBatchNo);
        _result.msg_state = _cursor.getInt(_cursorIndexOfMsgState);
        _result.ext_data = _cursor.getString(_cursorIndexOfExtData);
        _result.ext_data2 = _cursor.getString(_cursorIndexOfExtData2);
        _result.ext_data3 = _cursor.getInt(_cursorIndexOfExtData3);
        _result.ext_data4 = _cursor.getLong(_cursorIndexOfExtData4);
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
   * Returns the number of rows removed; the box's messages only, the box row stays.
   */
  @Override
  public int deleteByBoxCode(String box_code) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBoxCode.acquire();
    // The delete is committed only when executeUpdateDelete returns normally. Otherwise
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (box_code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, box_code);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is returned to its owner after the transaction closes, on both success and
      // failure.
      __preparedStmtOfDeleteByBoxCode.release(_stmt);
    }
  }

  /**
   * Counts every message in a box, read or unread and of any channel. A null box code gives 0.
   */
  @Override
  public int countByBoxCode(String box_code) {
    final String _sql = "SELECT COUNT(*) FROM MessageItem WHERE msg_box_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (box_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, box_code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
