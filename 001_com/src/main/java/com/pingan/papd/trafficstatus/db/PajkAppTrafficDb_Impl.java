/*
 * Room-style implementation of PajkAppTrafficDb that creates, checks and opens the three tables
 * and lazily hands out their DAOs. createOpenHelper passes a RoomOpenHelper delegate for schema
 * version 1 into the configured SQLite helper factory. That delegate creates the tables on a new
 * database, checks them after a migration and wires the invalidation tracker when the database
 * opens. clearAllTables empties every table in one transaction and then compacts the file. Each
 * DAO getter builds its DAO once, passing this database, and caches it in a volatile field.
 */
package com.pingan.papd.trafficstatus.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.pingan.papd.trafficstatus.dao.ITrafficData;
import com.pingan.papd.trafficstatus.dao.ITrafficData_Impl;
import com.pingan.papd.trafficstatus.dao.IpageInfoScheme;
import com.pingan.papd.trafficstatus.dao.IpageInfoScheme_Impl;
import com.pingan.papd.trafficstatus.dao.IvisitAppPageInfo;
import com.pingan.papd.trafficstatus.dao.IvisitAppPageInfo_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class PajkAppTrafficDb_Impl extends PajkAppTrafficDb {
  /**
   * Cached DAO, created on first request and reused afterwards; volatile so the unlocked check in
   * the getter sees a fully built object.
   */
  private volatile IpageInfoScheme _iPageInfoScheme;

  private volatile IvisitAppPageInfo _iVisitAppPageInfo;

  private volatile ITrafficData _iTrafficData;

  /**
   * Returns the helper that Room opens the database through, with the delegate below supplying
   * schema creation, checks and open hooks.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table mirrors one entity class: id is an auto-incremented key, primitive fields
        // become INTEGER NOT NULL, and String fields become nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `visit_pajkapp_page_scheme_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageName` TEXT, `pageUrl` TEXT, `pageTitle` TEXT, `schemeInfo` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `visit_pajkapp_page_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageTime` INTEGER NOT NULL, `pageName` TEXT, `pageUrl` TEXT, `pageTitle` TEXT, `pageLife` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `visit_pajkapp_page_trafficdata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `rxTotal` INTEGER NOT NULL, `txTotal` INTEGER NOT NULL, `rxMobile` INTEGER NOT NULL, `txMobile` INTEGER NOT NULL, `machineReboot` INTEGER NOT NULL, `networkType` TEXT)");
        // Room keeps the schema identity hash in row 42 of this table so later opens can compare
        // it with the hash passed to RoomOpenHelper; the two must match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"95ba573d159083f51495eadd30e4bfad\")");
      }

      // Drops only the three entity tables; room_master_table is left in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `visit_pajkapp_page_scheme_info`");
        _db.execSQL("DROP TABLE IF EXISTS `visit_pajkapp_page_info`");
        _db.execSQL("DROP TABLE IF EXISTS `visit_pajkapp_page_trafficdata`");
      }

      // Forwards database creation to any callbacks registered on the builder, in the order they
      // were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The database is stored and the invalidation tracker is set up before user callbacks run,
      // so those callbacks already see a ready database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table, builds the expected layout (column types, nullability, primary key
      // position, no foreign keys or indices) and compares it with what TableInfo.read finds in
      // the database.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVisitPajkappPageSchemeInfo = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type, not-null and primary-key position; id is key column 1, and 0
        // on the other columns means they are not part of the key.
        _columnsVisitPajkappPageSchemeInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVisitPajkappPageSchemeInfo.put("pageName", new TableInfo.Column("pageName", "TEXT", false, 0));
        _columnsVisitPajkappPageSchemeInfo.put("pageUrl", new TableInfo.Column("pageUrl", "TEXT", false, 0));
        _columnsVisitPajkappPageSchemeInfo.put("pageTitle", new TableInfo.Column("pageTitle", "TEXT", false, 0));
        _columnsVisitPajkappPageSchemeInfo.put("schemeInfo", new TableInfo.Column("schemeInfo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitPajkappPageSchemeInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitPajkappPageSchemeInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitPajkappPageSchemeInfo = new TableInfo("visit_pajkapp_page_scheme_info", _columnsVisitPajkappPageSchemeInfo, _foreignKeysVisitPajkappPageSchemeInfo, _indicesVisitPajkappPageSchemeInfo);
        final TableInfo _existingVisitPajkappPageSchemeInfo = TableInfo.read(_db, "visit_pajkapp_page_scheme_info");
        // Any difference, such as a missing column or changed nullability, stops the open with an
        // exception that prints both the expected and the found layout.
        if (! _infoVisitPajkappPageSchemeInfo.equals(_existingVisitPajkappPageSchemeInfo)) {
          throw new IllegalStateException("Migration didn't properly handle visit_pajkapp_page_scheme_info(com.pingan.papd.trafficstatus.entity.PageInfoScheme).\n"
                  + " Expected:\n" + _infoVisitPajkappPageSchemeInfo + "\n"
                  + " Found:\n" + _existingVisitPajkappPageSchemeInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsVisitPajkappPageInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsVisitPajkappPageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVisitPajkappPageInfo.put("pageTime", new TableInfo.Column("pageTime", "INTEGER", true, 0));
        _columnsVisitPajkappPageInfo.put("pageName", new TableInfo.Column("pageName", "TEXT", false, 0));
        _columnsVisitPajkappPageInfo.put("pageUrl", new TableInfo.Column("pageUrl", "TEXT", false, 0));
        _columnsVisitPajkappPageInfo.put("pageTitle", new TableInfo.Column("pageTitle", "TEXT", false, 0));
        _columnsVisitPajkappPageInfo.put("pageLife", new TableInfo.Column("pageLife", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitPajkappPageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitPajkappPageInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitPajkappPageInfo = new TableInfo("visit_pajkapp_page_info", _columnsVisitPajkappPageInfo, _foreignKeysVisitPajkappPageInfo, _indicesVisitPajkappPageInfo);
        final TableInfo _existingVisitPajkappPageInfo = TableInfo.read(_db, "visit_pajkapp_page_info");
        if (! _infoVisitPajkappPageInfo.equals(_existingVisitPajkappPageInfo)) {
          throw new IllegalStateException("Migration didn't properly handle visit_pajkapp_page_info(com.pingan.papd.trafficstatus.entity.VisitAppPageInfo).\n"
                  + " Expected:\n" + _infoVisitPajkappPageInfo + "\n"
                  + " Found:\n" + _existingVisitPajkappPageInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsVisitPajkappPageTrafficdata = new HashMap<String, TableInfo.Column>(8);
        _columnsVisitPajkappPageTrafficdata.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVisitPajkappPageTrafficdata.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsVisitPajkappPageTrafficdata.put("rxTotal", new TableInfo.Column("rxTotal", "INTEGER", true, 0));
        _columnsVisitPajkappPageTrafficdata.put("txTotal", new TableInfo.Column("txTotal", "INTEGER", true, 0));
        _columnsVisitPajkappPageTrafficdata.put("rxMobile", new TableInfo.Column("rxMobile", "INTEGER", true, 0));
        _columnsVisitPajkappPageTrafficdata.put("txMobile", new TableInfo.Column("txMobile", "INTEGER", true, 0));
        _columnsVisitPajkappPageTrafficdata.put("machineReboot", new TableInfo.Column("machineReboot", "INTEGER", true, 0));
        _columnsVisitPajkappPageTrafficdata.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitPajkappPageTrafficdata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitPajkappPageTrafficdata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitPajkappPageTrafficdata = new TableInfo("visit_pajkapp_page_trafficdata", _columnsVisitPajkappPageTrafficdata, _foreignKeysVisitPajkappPageTrafficdata, _indicesVisitPajkappPageTrafficdata);
        final TableInfo _existingVisitPajkappPageTrafficdata = TableInfo.read(_db, "visit_pajkapp_page_trafficdata");
        if (! _infoVisitPajkappPageTrafficdata.equals(_existingVisitPajkappPageTrafficdata)) {
          throw new IllegalStateException("Migration didn't properly handle visit_pajkapp_page_trafficdata(com.pingan.papd.trafficstatus.entity.TrafficData).\n"
                  + " Expected:\n" + _infoVisitPajkappPageTrafficdata + "\n"
                  + " Found:\n" + _existingVisitPajkappPageTrafficdata);
        }
      }
    }, "95ba573d159083f51495eadd30e4bfad", "addcda18e9f04e2175fb6023b841bb47");
    // configuration.name carries the file name given to the builder, so the helper opens that file
    // and runs the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Tracks changes on all three tables so Room can notify observers when rows in any of them
   * change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "visit_pajkapp_page_scheme_info","visit_pajkapp_page_info","visit_pajkapp_page_trafficdata");
  }

  /**
   * Must be called off the main thread, as asserted first.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `visit_pajkapp_page_scheme_info`");
      _db.execSQL("DELETE FROM `visit_pajkapp_page_info`");
      _db.execSQL("DELETE FROM `visit_pajkapp_page_trafficdata`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed.
      super.endTransaction();
      // A full WAL checkpoint writes pending changes into the main file before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked creation: the unlocked read serves the common case, and the check repeated
   * under the lock stops two threads from building two DAOs.
   */
  @Override
  public IpageInfoScheme getPageInfoScheme() {
    if (_iPageInfoScheme != null) {
      return _iPageInfoScheme;
    } else {
      synchronized(this) {
        if(_iPageInfoScheme == null) {
          _iPageInfoScheme = new IpageInfoScheme_Impl(this);
        }
        return _iPageInfoScheme;
      }
    }
  }

  /**
   * Same lazy, locked creation as getPageInfoScheme, for the page visit DAO.
   */
  @Override
  public IvisitAppPageInfo getVisitAppPageInfo() {
    if (_iVisitAppPageInfo != null) {
      return _iVisitAppPageInfo;
    } else {
      synchronized(this) {
        if(_iVisitAppPageInfo == null) {
          _iVisitAppPageInfo = new IvisitAppPageInfo_Impl(this);
        }
        return _iVisitAppPageInfo;
      }
    }
  }

  /**
   * Same lazy, locked creation as getPageInfoScheme, for the traffic data DAO.
   */
  @Override
  public ITrafficData getTrafficData() {
    if (_iTrafficData != null) {
      return _iTrafficData;
    } else {
      synchronized(this) {
        if(_iTrafficData == null) {
          _iTrafficData = new ITrafficData_Impl(this);
        }
        return _iTrafficData;
      }
    }
  }
}
