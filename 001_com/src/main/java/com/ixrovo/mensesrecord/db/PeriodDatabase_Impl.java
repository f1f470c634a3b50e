/*
 * Supplies the concrete Room database: it describes the schema of both tables, creates, drops,
 * validates and clears them, and lazily builds one DAO of each kind. createOpenHelper wraps a
 * RoomOpenHelper delegate around the configured SQLite helper factory, so table creation,
 * validation and open callbacks run when the file is opened. The invalidation tracker watches both
 * tables.
 */
package com.ixrovo.mensesrecord.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class PeriodDatabase_Impl extends PeriodDatabase {
  /**
   * Each DAO field is volatile and filled at most once under the instance lock, so every caller
   * shares one DAO per database.
   */
  private volatile PeriodBaseInfoDao _periodBaseInfoDao;

  private volatile PeriodRecordEntityDao _periodRecordEntityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The two strings are identity hashes
    // checked against room_master_table on open; the first is the value that createAllTables
    // writes there.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with validateMigration below;
        // jsonContent and recordDate are the only nullable columns in either table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_period_basic_v2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `last_start_day` INTEGER NOT NULL, `period_len` INTEGER NOT NULL, `period_cycle` INTEGER NOT NULL, `period_sync` INTEGER NOT NULL, `personId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_period_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordID` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `menStart` INTEGER NOT NULL, `menEnd` INTEGER NOT NULL, `periodLen` INTEGER NOT NULL, `jsonContent` TEXT, `recordDate` INTEGER, `sync` INTEGER NOT NULL, `personId` INTEGER NOT NULL)");
        // room_master_table stores the schema identity under the fixed id 42, and INSERT OR
        // REPLACE keeps it to a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"132146b7f4725edde333b97180f5aae3\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `t_period_basic_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `t_period_record`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards the create event to each callback registered on the builder, in registration
        // order; a null list is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and sets up invalidation tracking before user callbacks run, so
        // a callback that issues queries finds both already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo reads from
        // the file. Any difference in name, type, nullability or primary-key position throws
        // IllegalStateException with both versions in the message.
        final HashMap<String, TableInfo.Column> _columnsTPeriodBasicV2 = new HashMap<String, TableInfo.Column>(7);
        // The last argument is the primary-key position: 1 for id and 0 for every other column.
        _columnsTPeriodBasicV2.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTPeriodBasicV2.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsTPeriodBasicV2.put("last_start_day", new TableInfo.Column("last_start_day", "INTEGER", true, 0));
        _columnsTPeriodBasicV2.put("period_len", new TableInfo.Column("period_len", "INTEGER", true, 0));
        _columnsTPeriodBasicV2.put("period_cycle", new TableInfo.Column("period_cycle", "INTEGER", true, 0));
        _columnsTPeriodBasicV2.put("period_sync", new TableInfo.Column("period_sync", "INTEGER", true, 0));
        _columnsTPeriodBasicV2.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTPeriodBasicV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTPeriodBasicV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTPeriodBasicV2 = new TableInfo("t_period_basic_v2", _columnsTPeriodBasicV2, _foreignKeysTPeriodBasicV2, _indicesTPeriodBasicV2);
        final TableInfo _existingTPeriodBasicV2 = TableInfo.read(_db, "t_period_basic_v2");
        if (! _infoTPeriodBasicV2.equals(_existingTPeriodBasicV2)) {
          throw new IllegalStateException("Migration didn't properly handle t_period_basic_v2(com.ixrovo.mensesrecord.model.PeriodBaseInfo).\n"
                  + " Expected:\n" + _infoTPeriodBasicV2 + "\n"
                  + " Found:\n" + _existingTPeriodBasicV2);
        }
        final HashMap<String, TableInfo.Column> _columnsTPeriodRecord = new HashMap<String, TableInfo.Column>(10);
        _columnsTPeriodRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTPeriodRecord.put("recordID", new TableInfo.Column("recordID", "INTEGER", true, 0));
        _columnsTPeriodRecord.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsTPeriodRecord.put("menStart", new TableInfo.Column("menStart", "INTEGER", true, 0));
        _columnsTPeriodRecord.put("menEnd", new TableInfo.Column("menEnd", "INTEGER", true, 0));
        _columnsTPeriodRecord.put("periodLen", new TableInfo.Column("periodLen", "INTEGER", true, 0));
        // false marks the two nullable columns, matching the CREATE statement.
        _columnsTPeriodRecord.put("jsonContent", new TableInfo.Column("jsonContent", "TEXT", false, 0));
        _columnsTPeriodRecord.put("recordDate", new TableInfo.Column("recordDate", "INTEGER", false, 0));
        _columnsTPeriodRecord.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0));
        _columnsTPeriodRecord.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTPeriodRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTPeriodRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTPeriodRecord = new TableInfo("t_period_record", _columnsTPeriodRecord, _foreignKeysTPeriodRecord, _indicesTPeriodRecord);
        final TableInfo _existingTPeriodRecord = TableInfo.read(_db, "t_period_record");
        if (! _infoTPeriodRecord.equals(_existingTPeriodRecord)) {
          throw new IllegalStateException("Migration didn't properly handle t_period_record(com.ixrovo.mensesrecord.model.PeriodRecordEntity).\n"
                  + " Expected:\n" + _infoTPeriodRecord + "\n"
                  + " Found:\n" + _existingTPeriodRecord);
        }
      }
    }, "132146b7f4725edde333b97180f5aae3", "35f9e15192c1c073dfe22bd89f39260d");
    // The helper gets the configured name and the Room callback above, and is made by whichever
    // factory the configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists both tables so that writes to either one notify observers registered through the
    // tracker.
    return new InvalidationTracker(this, "t_period_basic_v2","t_period_record");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, which PeriodDatabase's
    // builder does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so the tables are cleared only if both deletes
      // succeed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_period_basic_v2`");
      _db.execSQL("DELETE FROM `t_period_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, and VACUUM is issued only when no
      // outer transaction is still open, since VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PeriodBaseInfoDao getPeriodBaseInfoDao() {
    // The fast path reads the volatile field without locking; the synchronized re-check stops two
    // threads from each creating an implementation.
    if (_periodBaseInfoDao != null) {
      return _periodBaseInfoDao;
    } else {
      synchronized(this) {
        if(_periodBaseInfoDao == null) {
          _periodBaseInfoDao = new PeriodBaseInfoDao_Impl(this);
        }
        return _periodBaseInfoDao;
      }
    }
  }

  @Override
  public PeriodRecordEntityDao getPeriodRecordEntityDao() {
    // The record DAO uses the same lazy pattern, guarded by the same instance lock.
    if (_periodRecordEntityDao != null) {
      return _periodRecordEntityDao;
    } else {
      synchronized(this) {
        if(_periodRecordEntityDao == null) {
          _periodRecordEntityDao = new PeriodRecordEntityDao_Impl(this);
        }
        return _periodRecordEntityDao;
      }
    }
  }
}
