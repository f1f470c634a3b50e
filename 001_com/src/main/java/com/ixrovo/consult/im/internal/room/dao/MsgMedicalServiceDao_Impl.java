/*
 * Reads and writes rows of the t_medical_service_msg table as MedicalServiceMessage objects,
 * implementing MsgMedicalServiceDao. The constructor builds two reusable statement adapters over
 * the shared RoomDatabase: one binds all fifteen columns for INSERT OR REPLACE, the other binds
 * only id for DELETE. Writes run inside a transaction on that database. Reads take a pooled
 * RoomSQLiteQuery, bind its arguments, turn each cursor row into a new object, and then close the
 * cursor and release the query in a finally block. The listing queries map the same fifteen
 * columns in the same way and differ only in sort column, sort direction and whether paging
 * arguments are bound.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database and two write adapters, all set once in the constructor and never reassigned.
 * The read methods keep no state between calls, so each query opens and disposes of its own cursor
 * and statement.
 */
@SuppressWarnings("ALL")
public class MsgMedicalServiceDao_Impl implements MsgMedicalServiceDao {
  /**
   * Database that every query and transaction runs against. It is supplied by the caller and also
   * handed to both adapters, which compile their statements from it.
   */
  private final RoomDatabase __db;

  /**
   * Binds all fifteen columns of a message into the INSERT OR REPLACE statement. Only
   * insertOrReplace uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMedicalServiceMessage;

  /**
   * Binds only the id of a message into the DELETE statement. Only delete uses it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMedicalServiceMessage;

  /**
   * The database must be supplied before any call. Both adapters are created here so that every
   * later write reuses them.
   */
  public MsgMedicalServiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedicalServiceMessage = new EntityInsertionAdapter<MedicalServiceMessage>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a message that clashes with an existing row on a unique or
        // primary-key constraint replaces that row instead of failing. The order of the column
        // list fixes placeholder positions 1 to 15, which bind below must follow exactly.
        return "INSERT OR REPLACE INTO `t_medical_service_msg`(`id`,`msg_id`,`content`,`is_read`,`push_time`,`title`,`summary`,`ext_data`,`ext_001`,`text_002`,`text_003`,`int_001`,`int_002`,`int_0003`,`is_click`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicalServiceMessage value) {
        // id is handled as a possibly null value, so null is bound as SQL NULL instead of being
        // passed to bindLong.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        // Bound without a null check, unlike id and the text columns. Slot 2 must stay msg_id,
        // because get() looks rows up by that column and both count queries count it.
        stmt.bindLong(2, value.messageID);
        // Each text column follows the same pattern: null goes in as SQL NULL, otherwise the
        // string is bound unchanged.
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
        // is_read is stored as a number, and getUnReadMedicalServiceMsg counts only rows where it
        // equals 0.
        stmt.bindLong(4, value.isRead);
        // push_time is the sort key for getServiceTipMsgDESC, getServiceTipMsgASC and
        // getMsgByPushTimeASC.
        stmt.bindLong(5, value.pushTime);
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.summary == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.summary);
        }
        if (value.extData == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extData);
        }
        if (value.ext_001 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.ext_001);
        }
        if (value.text_002 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.text_002);
        }
        if (value.text_003 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.text_003);
        }
        // Slots 12 to 15 must keep the order int_001, int_002, int_0003, is_click from the column
        // list. All four are bound as longs, so swapping two would store values in the wrong
        // columns without any error.
        stmt.bindLong(12, value.int_001);
        stmt.bindLong(13, value.int_002);
        stmt.bindLong(14, value.int_0003);
        stmt.bindLong(15, value.isClick);
      }
    };
    // Deletes by id alone, so the other fields of the passed messages play no part in choosing
    // which rows go.
    this.__deletionAdapterOfMedicalServiceMessage = new EntityDeletionOrUpdateAdapter<MedicalServiceMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_medical_service_msg` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicalServiceMessage value) {
        // A null id turns the condition into `id = NULL`, which SQL never treats as true, so such
        // a message deletes nothing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
  }

  /**
   * Writes all messages in one transaction, so either every row is stored or, if any bind or
   * insert throws, none are.
   */
  @Override
  public long[] insertOrReplace(MedicalServiceMessage... messages) {
    __db.beginTransaction();
    try {
      // Returns one row id per message, in the order the messages were passed. An empty argument
      // list yields an empty array.
      long[] _result = __insertionAdapterOfMedicalServiceMessage.insertAndReturnIdsArray(messages);
      // Marking success before endTransaction is what makes it commit. An exception that skips
      // this line makes endTransaction roll back every insert from this call.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Placed in finally so the transaction is closed even when the insert throws.
      __db.endTransaction();
    }
  }

  /**
   * Removes each listed message by id inside one transaction, so a failure partway through leaves
   * none of them deleted.
   */
  @Override
  public void delete(List<MedicalServiceMessage> items) {
    __db.beginTransaction();
    try {
      // Runs the delete statement once per item. An id with no matching row simply affects
      // nothing.
      __deletionAdapterOfMedicalServiceMessage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one page of messages, newest push_time first. Example: offset 20 and limit 10 skip the
   * 20 newest rows and return the next 10, or fewer near the end of the table.
   */
  @Override
  public List<MedicalServiceMessage> getServiceTipMsgDESC(int offset, int limit) {
    // There is no second sort key, so rows with equal push_time come back in whatever order SQLite
    // picks.
    final String _sql = "select * from t_medical_service_msg order by push_time desc limit ? offset ? ";
    // Pooled query object with room for two arguments. It has to be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder 1 is LIMIT and placeholder 2 is OFFSET, the reverse of the parameter order, so
    // keep this mapping when editing the SQL. In SQLite a negative limit means no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // The cursor is opened before the try, so a failing query leaves nothing to close. From here
    // on the finally block closes it.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once per query, not once per row. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageID = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      // The list is presized to the row count to avoid regrowth. With zero rows the loop is
      // skipped and an empty list is returned, never null.
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        // Only id is checked for NULL, so a NULL id stays null while the other numeric fields are
        // read straight from the cursor.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfMessageID);
        // getString returns null for a NULL column, so text fields carry database nulls through
        // without extra checks.
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on normal return and on exception alike. release hands the query object back to the
      // pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same paging as getServiceTipMsgDESC but puts the oldest push_time first. For example,
   * offset 0 and limit 5 give the five earliest messages.
   */
  @Override
  public List<MedicalServiceMessage> getServiceTipMsgASC(int offset, int limit) {
    final String _sql = "select * from t_medical_service_msg order by push_time asc limit ? offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Same slot mapping as the other paged queries: limit goes into 1, offset into 2.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageID = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      // Rows are appended as the cursor walks them, so the list order follows the ORDER BY clause.
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfMessageID);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages by msg_id instead of push_time, largest first. With msg_ids 7, 3 and 9, offset 0 and
   * limit 2 return 9 and then 7.
   */
  @Override
  public List<MedicalServiceMessage> getServiceTipMsgDESCById(int offset, int limit) {
    // The sort is numeric as long as msg_id holds integers, which is how the insert adapter binds
    // it.
    final String _sql = "select * from t_medical_service_msg order by msg_id desc limit ? offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageID = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfMessageID);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages by msg_id, smallest first. With msg_ids 7, 3 and 9, the sorted order is 3, 7, 9, so
   * offset 1 and limit 2 skip 3 and return 7 and then 9.
   */
  @Override
  public List<MedicalServiceMessage> getServiceTipMsgASCById(int offset, int limit) {
    final String _sql = "select * from t_medical_service_msg order by msg_id asc limit ? offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // LIMIT again takes slot 1 and OFFSET slot 2, whatever the order of the method's parameters.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageID = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfMessageID);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of the table at once, oldest push_time first, with no paging arguments.
   */
  @Override
  public List<MedicalServiceMessage> getMsgByPushTimeASC() {
    final String _sql = "select * from t_medical_service_msg order by push_time asc";
    // Acquired with zero arguments because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageID = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item;
        _item = new MedicalServiceMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.messageID = _cursor.getLong(_cursorIndexOfMessageID);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
        _item.extData = _cursor.getString(_cursorIndexOfExtData);
        _item.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the messages whose msg_id appears in uids. The SQL is rebuilt on each call because the
   * number of placeholders depends on the list size.
   */
  @Override
  public List<MedicalServiceMessage> get(List<Long> uids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from t_medical_service_msg where msg_id in(");
    final int _inputSize = uids.size();
    // Adds one comma-separated ? per id, so three ids give `in(?,?,?)`. An empty list gives
    // `in()`, which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, and the pooled query must be acquired with exactly
    // that many slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : uids) {
      // A null entry is bound as NULL. NULL never equals a msg_id, so it matches nothing, but it
      // still takes up its slot.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Advances after every element, null or not, so slot k always holds the k-th list entry.
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageID = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
      final int _cursorIndexOfExt001 = _cursor.getColumnIndexOrThrow("ext_001");
      final int _cursorIndexOfText002 = _cursor.getColumnIndexOrThrow("text_002");
      final int _cursorIndexOfText003 = _cursor.getColumnIndexOrThrow("text_003");
      final int _cursorIndexOfInt001 = _cursor.getColumnIndexOrThrow("int_001");
      final int _cursorIndexOfInt002 = _cursor.getColumnIndexOrThrow("int_002");
      final int _cursorIndexOfInt0003 = _cursor.getColumnIndexOrThrow("int_0003");
      final int _cursorIndexOfIsClick = _cursor.getColumnIndexOrThrow("is_click");
      // There is no ORDER BY, so rows come back in the order SQLite produces, not in the order of
      // uids. An id repeated in uids still returns its row only once.
      final List<MedicalServiceMessage> _result = new ArrayList<MedicalServiceMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedicalServiceMessage _item_1;
        _item_1 = new MedicalServiceMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item_1.messageID = _cursor.getLong(_cursorIndexOfMessageID);
        _item_1.content = _cursor.getString(_cursorIndexOfContent);
        _item_1.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item_1.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.summary = _cursor.getString(_cursorIndexOfSummary);
        _item_1.extData = _cursor.getString(_cursorIndexOfExtData);
        _item_1.ext_001 = _cursor.getString(_cursorIndexOfExt001);
        _item_1.text_002 = _cursor.getString(_cursorIndexOfText002);
        _item_1.text_003 = _cursor.getString(_cursorIndexOfText003);
        _item_1.int_001 = _cursor.getInt(_cursorIndexOfInt001);
        _item_1.int_002 = _cursor.getInt(_cursorIndexOfInt002);
        _item_1.int_0003 = _cursor.getInt(_cursorIndexOfInt0003);
        _item_1.isClick = _cursor.getInt(_cursorIndexOfIsClick);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose msg_id is not NULL, because count() over a column skips NULLs.
   */
  @Override
  public long count() {
    final String _sql = "select count(msg_id) from t_medical_service_msg";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // An aggregate without GROUP BY always yields exactly one row, so the 0 branch only covers
      // an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
   * Counts messages whose is_read is exactly 0; rows with NULL or any other value are left out.
   * Example: is_read values 0, 1 and 0 give 2.
   */
  @Override
  public long getUnReadMedicalServiceMsg() {
    final String _sql = "select count(msg_id) from t_medical_service_msg where is_read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // The result has a single unnamed count column, so it is read by position 0.
        _result = _cursor.getLong(0);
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
