/*
 * Implements IvisitAppPageInfo over a RoomDatabase for the visit_pajkapp_page_info table, mapping
 * each row's id, pageTime, pageName, pageUrl, pageTitle and pageLife onto a VisitAppPageInfo. The
 * constructor prepares insert, delete and update adapters once. insert, delete and update each
 * wrap their adapter call in a transaction on the shared database that commits only when the call
 * returns normally. getAll and findByName acquire a pooled query, copy cursor rows into new
 * entities, and close the cursor and release the query in finally.
 */
package com.pingan.papd.trafficstatus.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pingan.papd.trafficstatus.entity.VisitAppPageInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class IvisitAppPageInfo_Impl implements IvisitAppPageInfo {
  /**
   * Single database handle shared by all methods; the three adapters are bound to it as well.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVisitAppPageInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVisitAppPageInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVisitAppPageInfo;

  public IvisitAppPageInfo_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisitAppPageInfo = new EntityInsertionAdapter<VisitAppPageInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so 0 is not stored as a key. OR REPLACE lets a
        // nonzero existing id overwrite its row. For example, id 0 inserts a row, while id 12 with
        // a row 12 present replaces that row.
        return "INSERT OR REPLACE INTO `visit_pajkapp_page_info`(`id`,`pageTime`,`pageName`,`pageUrl`,`pageTitle`,`pageLife`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitAppPageInfo value) {
        stmt.bindLong(1, value.id);
        // pageTime is bound unconditionally as an integer. The four string columns instead bind
        // NULL explicitly when the field is null.
        stmt.bindLong(2, value.pageTime);
        if (value.pageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pageName);
        }
        if (value.pageUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pageUrl);
        }
        if (value.pageTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.pageTitle);
        }
        if (value.pageLife == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pageLife);
        }
      }
    };
    this.__deletionAdapterOfVisitAppPageInfo = new EntityDeletionOrUpdateAdapter<VisitAppPageInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; the entity's other fields are ignored, and a missing id deletes
        // nothing.
        return "DELETE FROM `visit_pajkapp_page_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitAppPageInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVisitAppPageInfo = new EntityDeletionOrUpdateAdapter<VisitAppPageInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and throw. The SET rewrites
        // every column, including id, from the entity.
        return "UPDATE OR ABORT `visit_pajkapp_page_info` SET `id` = ?,`pageTime` = ?,`pageName` = ?,`pageUrl` = ?,`pageTitle` = ?,`pageLife` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitAppPageInfo value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.pageTime);
        if (value.pageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pageName);
        }
        if (value.pageUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pageUrl);
        }
        if (value.pageTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.pageTitle);
        }
        if (value.pageLife == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pageLife);
        }
        // Position 7 is the WHERE id, while position 1 sets id to the same value. The row is
        // therefore found and rewritten under its own key, and an id with no row updates nothing.
        stmt.bindLong(7, value.id);
      }
    };
  }

  @Override
  public long insert(VisitAppPageInfo visitAppPageInfo) {
    // setTransactionSuccessful runs only if the insert returns normally. The finally block then
    // commits, or rolls back when an exception skipped that mark.
    __db.beginTransaction();
    try {
      // Yields the row id of the inserted or replacing row.
      long _result = __insertionAdapterOfVisitAppPageInfo.insertAndReturnId(visitAppPageInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(VisitAppPageInfo info) {
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so deleting an absent row is silent.
      __deletionAdapterOfVisitAppPageInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(VisitAppPageInfo... visitAppPageInfo) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per element, all inside this one transaction. If any
      // element throws, none of the changes are committed; an empty array updates nothing and
      // still commits.
      __updateAdapterOfVisitAppPageInfo.handleMultiple(visitAppPageInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VisitAppPageInfo> getAll() {
    final String _sql = "SELECT * FROM visit_pajkapp_page_info";
    // A pooled query with no arguments. It is released in finally after the cursor closes and must
    // not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPageTime = _cursor.getColumnIndexOrThrow("pageTime");
      final int _cursorIndexOfPageName = _cursor.getColumnIndexOrThrow("pageName");
      final int _cursorIndexOfPageUrl = _cursor.getColumnIndexOrThrow("pageUrl");
      final int _cursorIndexOfPageTitle = _cursor.getColumnIndexOrThrow("pageTitle");
      final int _cursorIndexOfPageLife = _cursor.getColumnIndexOrThrow("pageLife");
      // Pre-sized to the row count; an empty table gives an empty list rather than null.
      final List<VisitAppPageInfo> _result = new ArrayList<VisitAppPageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisitAppPageInfo _item;
        _item = new VisitAppPageInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // pageTime is read as a long and id as an int. NULL string columns come back as null
        // fields.
        _item.pageTime = _cursor.getLong(_cursorIndexOfPageTime);
        _item.pageName = _cursor.getString(_cursorIndexOfPageName);
        _item.pageUrl = _cursor.getString(_cursorIndexOfPageUrl);
        _item.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
        _item.pageLife = _cursor.getString(_cursorIndexOfPageLife);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VisitAppPageInfo findByName(String str) {
    // A null argument binds NULL, and "pageName = NULL" never matches, so findByName(null) returns
    // null even if rows have a NULL pageName.
    final String _sql = "SELECT * FROM visit_pajkapp_page_info where pageName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPageTime = _cursor.getColumnIndexOrThrow("pageTime");
      final int _cursorIndexOfPageName = _cursor.getColumnIndexOrThrow("pageName");
      final int _cursorIndexOfPageUrl = _cursor.getColumnIndexOrThrow("pageUrl");
      final int _cursorIndexOfPageTitle = _cursor.getColumnIndexOrThrow("pageTitle");
      final int _cursorIndexOfPageLife = _cursor.getColumnIndexOrThrow("pageLife");
      final VisitAppPageInfo _result;
      // Only the first row is read. Without ORDER BY, which of several rows sharing a pageName is
      // returned is not fixed, and no row gives null.
      if(_cursor.moveToFirst()) {
        _result = new VisitAppPageInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.pageTime = _cursor.getLong(_cursorIndexOfPageTime);
        _result.pageName = _cursor.getString(_cursorIndexOfPageName);
        _result.pageUrl = _cursor.getString(_cursorIndexOfPageUrl);
        _result.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
        _result.pageLife = _cursor.getString(_cursorIndexOfPageLife);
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
