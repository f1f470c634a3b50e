/*
 * Implements GreyEnvironmentDataBase for Room. createOpenHelper wires a RoomOpenHelper delegate
 * that creates the usergrey table and Room's master table on first open, checks the on-disk table
 * shape during migration, and keeps the opened handle. The helper factory from the configuration
 * then builds the SQLite helper under the configured name. The class also supplies change tracking
 * for usergrey, a full table wipe, and one lazily created DAO shared by all callers.
 */
package com.ixrovo.greymanager.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class GreyEnvironmentDataBase_Impl extends GreyEnvironmentDataBase {
  private volatile IGreyEnvironment _iGreyEnvironment;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) matches version = 1 on the database annotation; the two strings after the
    // delegate are the identity hashes that RoomOpenHelper checks against the stored schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns mirror GreyEnvironmentEntity: userid is the non-null primary key, the
        // boolean isGrey is stored as a non-null INTEGER, and the other columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `usergrey` (`userid` TEXT NOT NULL, `current` TEXT, `previous` TEXT, `remote` TEXT, `isGrey` INTEGER NOT NULL, `dns` TEXT, PRIMARY KEY(`userid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"da1586a4a4b6c542919d0aa455adec04\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only usergrey is dropped here; room_master_table is not touched.
        _db.execSQL("DROP TABLE IF EXISTS `usergrey`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored in the base class before the invalidation tracker is initialised on
        // it and before any registered callbacks receive it.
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
        // Each Column gives its name, its type, whether it is NOT NULL, and its primary-key
        // position; only userid has position 1.
        final HashMap<String, TableInfo.Column> _columnsUsergrey = new HashMap<String, TableInfo.Column>(6);
        _columnsUsergrey.put("userid", new TableInfo.Column("userid", "TEXT", true, 1));
        _columnsUsergrey.put("current", new TableInfo.Column("current", "TEXT", false, 0));
        _columnsUsergrey.put("previous", new TableInfo.Column("previous", "TEXT", false, 0));
        _columnsUsergrey.put("remote", new TableInfo.Column("remote", "TEXT", false, 0));
        _columnsUsergrey.put("isGrey", new TableInfo.Column("isGrey", "INTEGER", true, 0));
        _columnsUsergrey.put("dns", new TableInfo.Column("dns", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsergrey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsergrey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsergrey = new TableInfo("usergrey", _columnsUsergrey, _foreignKeysUsergrey, _indicesUsergrey);
        final TableInfo _existingUsergrey = TableInfo.read(_db, "usergrey");
        // Any difference from the expected table aborts opening with both table descriptions in
        // the message; a missing dns column or a nullable userid are examples.
        if (! _infoUsergrey.equals(_existingUsergrey)) {
          throw new IllegalStateException("Migration didn't properly handle usergrey(com.ixrovo.greymanager.db.GreyEnvironmentEntity).\n"
                  + " Expected:\n" + _infoUsergrey + "\n"
                  + " Found:\n" + _existingUsergrey);
        }
      }
    }, "da1586a4a4b6c542919d0aa455adec04", "99513a85274746fdcda42c897098005d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory creates the concrete helper; Room uses its result to open and
    // upgrade the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks changes to usergrey only.
    return new InvalidationTracker(this, "usergrey");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, even though the builder allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `usergrey`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint runs, and then VACUUM compacts the file
      // unless an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public IGreyEnvironment getDao() {
    // Double-checked locking: the volatile field lets the unsynchronised read see a fully built
    // DAO, and the synchronized block ensures one IGreyEnvironment_Impl is created.
    if (_iGreyEnvironment != null) {
      return _iGreyEnvironment;
    } else {
      synchronized(this) {
        if(_iGreyEnvironment == null) {
          _iGreyEnvironment = new IGreyEnvironment_Impl(this);
        }
        return _iGreyEnvironment;
      }
    }
  }
}
