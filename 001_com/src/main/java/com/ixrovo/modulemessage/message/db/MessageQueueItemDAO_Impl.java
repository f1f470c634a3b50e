/*
 * Stores MessageQueueItem rows in the messagequeueitem table through a RoomDatabase. There are
 * five writes: an insert-or-replace, a delete by id, and three reusable UPDATE/DELETE statements
 * keyed on message_type and/or message_id. There are also five reads that copy each row's sixteen
 * columns back onto a new MessageQueueItem. The constructor builds every adapter and shared
 * statement once against the same database handle. Each write then runs inside its own
 * beginTransaction/endTransaction pair, so a write that throws is rolled back. Reads bind their
 * arguments into a RoomSQLiteQuery and always close the cursor and release the query in finally.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixrovo.modulemessage.message.model.MessageQueueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method goes through __db, so an instance works only against the single RoomDatabase passed
 * to the constructor. The column names used for binding and reading must stay in step with the
 * table's actual columns.
 */
@SuppressWarnings("unchecked")
public class MessageQueueItemDAO_Impl implements MessageQueueItemDAO {
  /**
   * Handle that every adapter and statement below is built on. It also opens the transactions for
   * writes and runs the queries for reads.
   */
  private final RoomDatabase __db;
  /**
   * Writes a whole MessageQueueItem with INSERT OR REPLACE and is used only by insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageQueueItem;
  /**
   * Deletes one row matched on id and is used only by delete.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageQueueItem;
  /**
   * Shared statement for updateCount. It is acquired and released around each call so the same SQL
   * object can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCount;
  /**
   * Shared statement for deleteByTypeAndId, handled with the same acquire/release pattern as the
   * other shared statements.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndId;
  /**
   * Shared statement for updateStatus, handled with the same acquire/release pattern as the other
   * shared statements.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Only stores the handle and defines, through createQuery overrides, the SQL text each adapter
   * and statement will run; no row is read or written here.
   */
  public MessageQueueItemDAO_Impl(RoomDatabase __db) {
      this.__db = __db;
    this.__insertionAdapterOfMessageQueueItem = new EntityInsertionAdapter<MessageQueueItem>(__db) {
      @Override
      public String createQuery() {
          // There are sixteen placeholders in column order. nullif(?, 0) turns an item whose id is
          // still 0 into NULL instead of the number 0: getId() 0 binds 0, and nullif yields NULL.
          // OR REPLACE means a row that clashes with an existing key or unique constraint replaces
          // that row instead of making the insert fail.
          return "INSERT OR REPLACE INTO `messagequeueitem`(`id`,`message_type`,`message_id`,`content`,`title`,`photo_url`,`count`,`is_top`,`is_delete`,`is_close_new_msg`,`top_time`,`del_time`,`sort_time`,`extends_extras`,`extends_extras1`,`extends_extras2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageQueueItem value) {
        // Placeholder indexes are 1-based and follow the column list in createQuery exactly.
        // Reordering either side without the other silently writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.message_type);
        stmt.bindLong(3, value.message_id);
        // Each String field is checked first because bindString does not accept null. A null field
        // is stored as SQL NULL and getString returns it as null on read.
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.photoUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.photoUrl);
        }
        // count, the is_* flags and the *_time values are bound with no null check, so they must
        // hold a number when insert is called.
        stmt.bindLong(7, value.count);
        stmt.bindLong(8, value.is_top);
        stmt.bindLong(9, value.is_delete);
        stmt.bindLong(10, value.is_close_new_msg);
        stmt.bindLong(11, value.top_time);
        stmt.bindLong(12, value.del_time);
        stmt.bindLong(13, value.sort_time);
        if (value.extendExtras == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extendExtras);
        }
        if (value.extendExtras1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.extendExtras1);
        }
        if (value.extendExtras2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.extendExtras2);
        }
      }
    };
    // Matches only on id, so every other field of the item passed to delete is ignored. An id with
    // no stored row deletes nothing and raises no error.
    this.__deletionAdapterOfMessageQueueItem = new EntityDeletionOrUpdateAdapter<MessageQueueItem>(__db) {
      @Override
      public String createQuery() {
          return "DELETE FROM `messagequeueitem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageQueueItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Sets count on every row of the given message_type, not on one item. With three rows of type
    // 2, updateCount(5, 2) sets all three to 5.
    this.__preparedStmtOfUpdateCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update messagequeueitem set count= ? where message_type = ?";
        return _query;
      }
    };
    // Both conditions must hold, so a row with the same message_id but another message_type is
    // left in place.
    this.__preparedStmtOfDeleteByTypeAndId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from messagequeueitem where message_type=? and message_id=?";
        return _query;
      }
    };
    // Matches on message_id alone. Rows of any message_type that share that id all get the same
    // is_delete value.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "update messagequeueitem set is_delete = ? where message_id = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the insert in a transaction of its own. The returned long is the row id SQLite reports
   * for the written row; with an id of 0, that is the id the database chose.
   */
  @Override
  public long insert(MessageQueueItem item) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessageQueueItem.insertAndReturnId(item);
      // This must run before endTransaction. Without it, endTransaction would roll the insert back
      // even though insertAndReturnId succeeded. If insertAndReturnId throws, this line is
      // skipped, so the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same commit/rollback pattern as insert; handle binds the item's id and executes the
   * DELETE.
   */
  @Override
  public void delete(MessageQueueItem item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageQueueItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before opening the transaction and releases it only after
   * endTransaction, so it stays checked out for the whole write. Arguments bind in SQL order:
   * newCount fills the SET placeholder and messageType the WHERE placeholder.
   */
  @Override
  public void updateCount(int newCount, int messageType) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, newCount);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, messageType);
      // The number of changed rows that executeUpdateDelete returns is discarded. A message_type
      // with no rows changes nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally so the shared statement is handed back even when binding or
      // executing throws. It comes after endTransaction, so the statement is not returned while
      // its write is still open.
      __preparedStmtOfUpdateCount.release(_stmt);
    }
  }

  /**
   * is_delete goes to the first placeholder and message_id to the second. Swapping the two
   * bindLong calls would store the message id as the is_delete value.
   */
  @Override
  public void updateStatus(int is_delete, long message_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, is_delete);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, message_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * Removes every row whose message_type and message_id both match. If none match, the transaction
   * still commits with no change.
   */
  @Override
  public void deleteByTypeAndId(int messageType, long messageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, messageType);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, messageId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTypeAndId.release(_stmt);
    }
  }

  /**
   * Reads the whole table with no ORDER BY, so the list order is whatever SQLite returns. An empty
   * table gives an empty list, never null.
   */
  @Override
  public List<MessageQueueItem> getAll() {
    final String _sql = "SELECT * FROM messagequeueitem";
    // The second argument is the number of arguments to bind, here 0. acquire can hand out a
    // pooled query object, which is why release in finally is needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs with no transaction. The cursor it returns holds database resources until it
    // is closed in finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent, so a renamed column fails here instead of
      // reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photo_url");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_top");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfIsCloseNewMsg = _cursor.getColumnIndexOrThrow("is_close_new_msg");
      final int _cursorIndexOfTopTime = _cursor.getColumnIndexOrThrow("top_time");
      final int _cursorIndexOfDelTime = _cursor.getColumnIndexOrThrow("del_time");
      final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
      final int _cursorIndexOfExtendExtras = _cursor.getColumnIndexOrThrow("extends_extras");
      final int _cursorIndexOfExtendExtras1 = _cursor.getColumnIndexOrThrow("extends_extras1");
      final int _cursorIndexOfExtendExtras2 = _cursor.getColumnIndexOrThrow("extends_extras2");
      // The list is presized to the cursor's row count so it does not grow while rows are copied.
      final List<MessageQueueItem> _result = new ArrayList<MessageQueueItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageQueueItem _item;
        _item = new MessageQueueItem();
        // id is read as an int through setId. message_id and the three *_time columns are read as
        // longs, and the text columns come back null where NULL was stored.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.message_type = _cursor.getInt(_cursorIndexOfMessageType);
        _item.message_id = _cursor.getLong(_cursorIndexOfMessageId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.photoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.is_top = _cursor.getInt(_cursorIndexOfIsTop);
        _item.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.is_close_new_msg = _cursor.getInt(_cursorIndexOfIsCloseNewMsg);
        _item.top_time = _cursor.getLong(_cursorIndexOfTopTime);
        _item.del_time = _cursor.getLong(_cursorIndexOfDelTime);
        _item.sort_time = _cursor.getLong(_cursorIndexOfSortTime);
        _item.extendExtras = _cursor.getString(_cursorIndexOfExtendExtras);
        _item.extendExtras1 = _cursor.getString(_cursorIndexOfExtendExtras1);
        _item.extendExtras2 = _cursor.getString(_cursorIndexOfExtendExtras2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query is released, and both steps run even if mapping a
      // row throws part-way.
      _statement.release();
    }
  }

  /**
   * Returns every row whose is_delete equals deleteState exactly. For example, after
   * updateStatus(1, 42), deleteState 1 includes every row with message_id 42.
   */
  @Override
  public List<MessageQueueItem> getByDeleteState(int deleteState) {
    final String _sql = "SELECT * FROM messagequeueitem WHERE is_delete = ?";
    // The 1 matches the single placeholder, which is bound on the next lines.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deleteState);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photo_url");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_top");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfIsCloseNewMsg = _cursor.getColumnIndexOrThrow("is_close_new_msg");
      final int _cursorIndexOfTopTime = _cursor.getColumnIndexOrThrow("top_time");
      final int _cursorIndexOfDelTime = _cursor.getColumnIndexOrThrow("del_time");
      final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
      final int _cursorIndexOfExtendExtras = _cursor.getColumnIndexOrThrow("extends_extras");
      final int _cursorIndexOfExtendExtras1 = _cursor.getColumnIndexOrThrow("extends_extras1");
      final int _cursorIndexOfExtendExtras2 = _cursor.getColumnIndexOrThrow("extends_extras2");
      final List<MessageQueueItem> _result = new ArrayList<MessageQueueItem>(_cursor.getCount());
      // Row mapping is identical to getAll; only the WHERE filter differs.
      while(_cursor.moveToNext()) {
        final MessageQueueItem _item;
        _item = new MessageQueueItem();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.message_type = _cursor.getInt(_cursorIndexOfMessageType);
        _item.message_id = _cursor.getLong(_cursorIndexOfMessageId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.photoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.is_top = _cursor.getInt(_cursorIndexOfIsTop);
        _item.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.is_close_new_msg = _cursor.getInt(_cursorIndexOfIsCloseNewMsg);
        _item.top_time = _cursor.getLong(_cursorIndexOfTopTime);
        _item.del_time = _cursor.getLong(_cursorIndexOfDelTime);
        _item.sort_time = _cursor.getLong(_cursorIndexOfSortTime);
        _item.extendExtras = _cursor.getString(_cursorIndexOfExtendExtras);
        _item.extendExtras1 = _cursor.getString(_cursorIndexOfExtendExtras1);
        _item.extendExtras2 = _cursor.getString(_cursorIndexOfExtendExtras2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Selects rows whose count is strictly above zero: count 1 is included, while 0 and any negative
   * value are not. updateCount can move all rows of a type into or out of this result at once.
   */
  @Override
  public List<MessageQueueItem> getPendingItems() {
    final String _sql = "SELECT * FROM messagequeueitem WHERE count > 0";
    // No arguments are bound because the condition is fixed in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photo_url");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_top");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfIsCloseNewMsg = _cursor.getColumnIndexOrThrow("is_close_new_msg");
      final int _cursorIndexOfTopTime = _cursor.getColumnIndexOrThrow("top_time");
      final int _cursorIndexOfDelTime = _cursor.getColumnIndexOrThrow("del_time");
      final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
      final int _cursorIndexOfExtendExtras = _cursor.getColumnIndexOrThrow("extends_extras");
      final int _cursorIndexOfExtendExtras1 = _cursor.getColumnIndexOrThrow("extends_extras1");
      final int _cursorIndexOfExtendExtras2 = _cursor.getColumnIndexOrThrow("extends_extras2");
      final List<MessageQueueItem> _result = new ArrayList<MessageQueueItem>(_cursor.getCount());
      // Each row becomes a fresh MessageQueueItem; nothing is shared between list entries.
      while(_cursor.moveToNext()) {
        final MessageQueueItem _item;
        _item = new MessageQueueItem();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.message_type = _cursor.getInt(_cursorIndexOfMessageType);
        _item.message_id = _cursor.getLong(_cursorIndexOfMessageId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.photoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.is_top = _cursor.getInt(_cursorIndexOfIsTop);
        _item.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.is_close_new_msg = _cursor.getInt(_cursorIndexOfIsCloseNewMsg);
        _item.top_time = _cursor.getLong(_cursorIndexOfTopTime);
        _item.del_time = _cursor.getLong(_cursorIndexOfDelTime);
        _item.sort_time = _cursor.getLong(_cursorIndexOfSortTime);
        _item.extendExtras = _cursor.getString(_cursorIndexOfExtendExtras);
        _item.extendExtras1 = _cursor.getString(_cursorIndexOfExtendExtras1);
        _item.extendExtras2 = _cursor.getString(_cursorIndexOfExtendExtras2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * limit 1 stops at the first match, but with no ORDER BY the query does not say which of several
   * matching rows that is. Returns null, not an empty item, when nothing matches, so callers must
   * check the result.
   */
  @Override
  public MessageQueueItem getFirstByTypeAndDeleteState(int messageType, int deleteState) {
    final String _sql = "SELECT * FROM messagequeueitem WHERE message_type=? and is_delete=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // messageType fills the first placeholder and deleteState the second, the same order as in the
    // SQL.
    _statement.bindLong(_argIndex, messageType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, deleteState);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photo_url");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_top");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfIsCloseNewMsg = _cursor.getColumnIndexOrThrow("is_close_new_msg");
      final int _cursorIndexOfTopTime = _cursor.getColumnIndexOrThrow("top_time");
      final int _cursorIndexOfDelTime = _cursor.getColumnIndexOrThrow("del_time");
      final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
      final int _cursorIndexOfExtendExtras = _cursor.getColumnIndexOrThrow("extends_extras");
      final int _cursorIndexOfExtendExtras1 = _cursor.getColumnIndexOrThrow("extends_extras1");
      final int _cursorIndexOfExtendExtras2 = _cursor.getColumnIndexOrThrow("extends_extras2");
      final MessageQueueItem _result;
      // moveToFirst returns false for an empty result, which sends control to the null branch
      // below.
      if(_cursor.moveToFirst()) {
        _result = new MessageQueueItem();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.message_type = _cursor.getInt(_cursorIndexOfMessageType);
        _result.message_id = _cursor.getLong(_cursorIndexOfMessageId);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.photoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        _result.is_top = _cursor.getInt(_cursorIndexOfIsTop);
        _result.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.is_close_new_msg = _cursor.getInt(_cursorIndexOfIsCloseNewMsg);
        _result.top_time = _cursor.getLong(_cursorIndexOfTopTime);
        _result.del_time = _cursor.getLong(_cursorIndexOfDelTime);
        _result.sort_time = _cursor.getLong(_cursorIndexOfSortTime);
        _result.extendExtras = _cursor.getString(_cursorIndexOfExtendExtras);
        _result.extendExtras1 = _cursor.getString(_cursorIndexOfExtendExtras1);
        _result.extendExtras2 = _cursor.getString(_cursorIndexOfExtendExtras2);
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
   * Works like getFirstByTypeAndDeleteState but ignores is_delete, so the row it returns may be
   * one marked through updateStatus. It returns null when the type has no rows.
   */
  @Override
  public MessageQueueItem getFirstByType(int messageType) {
    final String _sql = "SELECT * FROM messagequeueitem where message_type=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photo_url");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_top");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfIsCloseNewMsg = _cursor.getColumnIndexOrThrow("is_close_new_msg");
      final int _cursorIndexOfTopTime = _cursor.getColumnIndexOrThrow("top_time");
      final int _cursorIndexOfDelTime = _cursor.getColumnIndexOrThrow("del_time");
      final int _cursorIndexOfSortTime = _cursor.getColumnIndexOrThrow("sort_time");
      final int _cursorIndexOfExtendExtras = _cursor.getColumnIndexOrThrow("extends_extras");
      final int _cursorIndexOfExtendExtras1 = _cursor.getColumnIndexOrThrow("extends_extras1");
      final int _cursorIndexOfExtendExtras2 = _cursor.getColumnIndexOrThrow("extends_extras2");
      final MessageQueueItem _result;
      // Only the first row is read; limit 1 means the cursor holds at most one row anyway.
      if(_cursor.moveToFirst()) {
        _result = new MessageQueueItem();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.message_type = _cursor.getInt(_cursorIndexOfMessageType);
        _result.message_id = _cursor.getLong(_cursorIndexOfMessageId);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.photoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        _result.is_top = _cursor.getInt(_cursorIndexOfIsTop);
        _result.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.is_close_new_msg = _cursor.getInt(_cursorIndexOfIsCloseNewMsg);
        _result.top_time = _cursor.getLong(_cursorIndexOfTopTime);
        _result.del_time = _cursor.getLong(_cursorIndexOfDelTime);
        _result.sort_time = _cursor.getLong(_cursorIndexOfSortTime);
        _result.extendExtras = _cursor.getString(_cursorIndexOfExtendExtras);
        _result.extendExtras1 = _cursor.getString(_cursorIndexOfExtendExtras1);
        _result.extendExtras2 = _cursor.getString(_cursorIndexOfExtendExtras2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released after the cursor is closed on every path, including the one that
      // returns null.
      _statement.release();
    }
  }
}
