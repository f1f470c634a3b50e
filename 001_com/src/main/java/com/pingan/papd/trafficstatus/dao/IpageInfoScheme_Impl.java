/*
 * Implements the IpageInfoScheme data-access contract over a RoomDatabase for the
 * visit_pajkapp_page_scheme_info table. Each row maps column for column onto the PageInfoScheme
 * fields id, pageName, pageUrl, pageTitle and schemeInfo. The constructor builds statement
 * adapters once, and insert and delete run them inside a transaction that commits only when the
 * adapter call returns without throwing. The two readers acquire a pooled RoomSQLiteQuery, copy
 * cursor rows into new PageInfoScheme objects, and close the cursor and release the query in a
 * finally block.
 */
package com.pingan.papd.trafficstatus.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pingan.papd.trafficstatus.entity.PageInfoScheme;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class IpageInfoScheme_Impl implements IpageInfoScheme {
  /**
   * Single database handle shared by every method for transactions and queries; each adapter below
   * is bound to this same database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPageInfoScheme;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPageInfoScheme;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPageInfoScheme;

  public IpageInfoScheme_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapters are created once per DAO instance and reused by every later call, so their SQL
    // text is fixed here.
    this.__insertionAdapterOfPageInfoScheme = new EntityInsertionAdapter<PageInfoScheme>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL rather than storing 0 as the key. With OR REPLACE,
        // a nonzero id that already exists overwrites that row. For example, id 0 becomes NULL and
        // inserts a row, while id 7 with an existing row 7 replaces it.
        return "INSERT OR REPLACE INTO `visit_pajkapp_page_scheme_info`(`id`,`pageName`,`pageUrl`,`pageTitle`,`schemeInfo`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageInfoScheme value) {
        // Placeholder positions follow the column list in createQuery. Each nullable String is
        // bound as SQL NULL explicitly rather than passed to bindString.
        stmt.bindLong(1, value.id);
        if (value.pageName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pageName);
        }
        if (value.pageUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pageUrl);
        }
        if (value.pageTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pageTitle);
        }
        if (value.schemeInfo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.schemeInfo);
        }
      }
    };
    // Deletes by id alone, so the entity's other fields play no part. An id with no matching row
    // deletes nothing and raises no error.
    this.__deletionAdapterOfPageInfoScheme = new EntityDeletionOrUpdateAdapter<PageInfoScheme>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `visit_pajkapp_page_scheme_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageInfoScheme value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPageInfoScheme = new EntityDeletionOrUpdateAdapter<PageInfoScheme>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `visit_pajkapp_page_scheme_info` SET `id` = ?,`pageName` = ?,`pageUrl` = ?,`pageTitle` = ?,`schemeInfo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageInfoScheme value) {
        stmt.bindLong(1, value.id);
        if (value.pageName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pageName);
        }
        if (value.pageUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pageUrl);
        }
        if (value.pageTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pageTitle);
        }
        if (value.schemeInfo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.schemeInfo);
        }
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public long insert(PageInfoScheme pageInfoScheme) {
    // setTransactionSuccessful is reached only if the insert does not throw. endTransaction in
    // finally then commits, or rolls back when an exception skipped that mark.
    __db.beginTransaction();
    try {
      // Yields the row id of the row that was inserted, or that replaced an existing one.
      long _result = __insertionAdapterOfPageInfoScheme.insertAndReturnId(pageInfoScheme);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PageInfoScheme user) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one entity. Its affected-row count is discarded, so the
      // caller cannot tell whether a row existed.
      __deletionAdapterOfPageInfoScheme.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PageInfoScheme> getAll() {
    final String _sql = "SELECT * FROM visit_pajkapp_page_scheme_info";
    // Takes zero bind arguments. The query object comes from a shared pool and must be released
    // once the cursor is finished, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPageName = _cursor.getColumnIndexOrThrow("pageName");
      final int _cursorIndexOfPageUrl = _cursor.getColumnIndexOrThrow("pageUrl");
      final int _cursorIndexOfPageTitle = _cursor.getColumnIndexOrThrow("pageTitle");
      final int _cursorIndexOfSchemeInfo = _cursor.getColumnIndexOrThrow("schemeInfo");
      // Pre-sized to the row count; an empty table yields an empty list, not null.
      final List<PageInfoScheme> _result = new ArrayList<PageInfoScheme>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageInfoScheme _item;
        _item = new PageInfoScheme();
        // id is read with getInt. A string column that is NULL in the row comes back as a null
        // field.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.pageName = _cursor.getString(_cursorIndexOfPageName);
        _item.pageUrl = _cursor.getString(_cursorIndexOfPageUrl);
        _item.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
        _item.schemeInfo = _cursor.getString(_cursorIndexOfSchemeInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PageInfoScheme findByPageNameUrlAndScheme(String name, String url, String scheme) {
    // Uses plain = comparisons. A null argument is bound as NULL, and "col = NULL" is never true
    // in SQL, so a null for any of the three values finds no row.
    final String _sql = "SELECT * FROM visit_pajkapp_page_scheme_info WHERE pageName = ? and pageUrl = ? and schemeInfo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    _argIndex = 3;
    if (scheme == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scheme);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPageName = _cursor.getColumnIndexOrThrow("pageName");
      final int _cursorIndexOfPageUrl = _cursor.getColumnIndexOrThrow("pageUrl");
      final int _cursorIndexOfPageTitle = _cursor.getColumnIndexOrThrow("pageTitle");
      final int _cursorIndexOfSchemeInfo = _cursor.getColumnIndexOrThrow("schemeInfo");
      final PageInfoScheme _result;
      // Only the first row is used. With several matches and no ORDER BY, which row is returned is
      // not fixed; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new PageInfoScheme();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.pageName = _cursor.getString(_cursorIndexOfPageName);
        _result.pageUrl = _cursor.getString(_cursorIndexOfPageUrl);
        _result.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
        _result.schemeInfo = _cursor.getString(_cursorIndexOfSchemeInfo);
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
