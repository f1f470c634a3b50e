/*
 * Builds and opens the SQLite database behind AppDatabase and hands out its data access objects.
 * createOpenHelper sets up a RoomOpenHelper delegate with several jobs: it creates the five tables
 * on first open, drops them for a destructive rebuild, and runs the builder's callbacks on create
 * and open. After a migration it also checks that every table's live schema matches the expected
 * columns and indices. The same five table names recur in createAllTables, dropAllTables,
 * validateMigration, createInvalidationTracker and clearAllTables, so adding or renaming a table
 * means editing all of them. Each DAO getter lazily builds one instance bound to this database and
 * caches it in a volatile field.
 */
package com.ixrovo.consult.im.internal.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.ixrovo.consult.im.internal.room.dao.DoctorReadMessageDao;
import com.ixrovo.consult.im.internal.room.dao.DoctorReadMessageDao_Impl;
import com.ixrovo.consult.im.internal.room.dao.ImUserDao;
import com.ixrovo.consult.im.internal.room.dao.ImUserDao_Impl;
import com.ixrovo.consult.im.internal.room.dao.MessageSendDao;
import com.ixrovo.consult.im.internal.room.dao.MessageSendDao_Impl;
import com.ixrovo.consult.im.internal.room.dao.MessageSendFailMappingDao;
import com.ixrovo.consult.im.internal.room.dao.MessageSendFailMappingDao_Impl;
import com.ixrovo.consult.im.internal.room.dao.MsgMedicalServiceDao;
import com.ixrovo.consult.im.internal.room.dao.MsgMedicalServiceDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set at most once, under the lock in its getter. volatile
  // lets the getter's unlocked fast-path read see a fully constructed object.
  private volatile MessageSendDao _messageSendDao;

  private volatile ImUserDao _imUserDao;

  private volatile MsgMedicalServiceDao _msgMedicalServiceDao;

  private volatile MessageSendFailMappingDao _messageSendFailMappingDao;

  private volatile DoctorReadMessageDao _doctorReadMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 12 here must equal the @Database version. RoomOpenHelper compares it with the version
    // stored in the file to decide whether to create, migrate or just open. The two strings after
    // the delegate are the identity and legacy hashes it checks against the row in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, affinities and NOT NULL flags here must match the expectations in
        // validateMigration, or the check after an upgrade throws. `delete` is backquoted because
        // DELETE is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `msgImList` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` INTEGER NOT NULL, `previousMsgId` INTEGER NOT NULL, `uuid` TEXT, `chatId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `videoStatus` INTEGER NOT NULL, `type` INTEGER NOT NULL, `msgType` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `msgText` TEXT, `msgImgUrl` TEXT, `msgAudioUrl` TEXT, `realDoctorId` INTEGER NOT NULL, `fromId` INTEGER NOT NULL, `toId` INTEGER NOT NULL, `imageScale` TEXT, `audioLength` INTEGER NOT NULL, `msgSendDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `hasNew` INTEGER NOT NULL, `fromType` INTEGER NOT NULL, `isAudioRead` INTEGER NOT NULL, `nickName` TEXT, `userIconUrl` TEXT, `planes` INTEGER NOT NULL, `delete` INTEGER NOT NULL, `feature` TEXT)");
        // Three single-column, non-unique indices on msgId, status and uuid. validateMigration
        // expects exactly these names and columns.
        _db.execSQL("CREATE  INDEX `msgImList_idx1` ON `msgImList` (`msgId`)");
        _db.execSQL("CREATE  INDEX `msgImList_idx2` ON `msgImList` (`status`)");
        _db.execSQL("CREATE  INDEX `msgImList_idx3` ON `msgImList` (`uuid`)");
        // Keyed by uId alone; the three ext columns are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `imUser` (`uId` INTEGER NOT NULL, `userIconUrl` TEXT, `nickName` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`uId`))");
        // Unlike the other tables, id is AUTOINCREMENT but not declared NOT NULL, which is why
        // validateMigration expects notNull false for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_medical_service_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `msg_id` INTEGER NOT NULL, `content` TEXT, `is_read` INTEGER NOT NULL, `push_time` INTEGER NOT NULL, `title` TEXT, `summary` TEXT, `ext_data` TEXT, `ext_001` TEXT, `text_002` TEXT, `text_003` TEXT, `int_001` INTEGER NOT NULL, `int_002` INTEGER NOT NULL, `int_0003` INTEGER NOT NULL, `is_click` INTEGER NOT NULL)");
        // Stores msgId, previousMsgId and uuid next to an _imid value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `msgImErrorMapping` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `previousMsgId` INTEGER NOT NULL, `_imid` INTEGER NOT NULL, `msgId` INTEGER NOT NULL, `uuid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `read_message_mapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `messageId` INTEGER NOT NULL)");
        // room_master_table holds a single row whose hash RoomOpenHelper reads on later opens.
        // INSERT OR REPLACE keeps it one row however often this runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e31035f3fbadc7eb445ee357f3ca5cc6\")");
      }

      // Drops only the five entity tables. room_master_table stays, and createAllTables rewrites
      // its row afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `msgImList`");
        _db.execSQL("DROP TABLE IF EXISTS `imUser`");
        _db.execSQL("DROP TABLE IF EXISTS `t_medical_service_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `msgImErrorMapping`");
        _db.execSQL("DROP TABLE IF EXISTS `read_message_mapping`");
      }

      // Runs once, on a brand-new database after createAllTables. It passes the database to each
      // callback registered on the builder, in registration order; a null list means none were
      // added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned before the invalidation tracker is initialised and before the
      // callbacks run, so both already work against the open connection.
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

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMsgImList = new HashMap<String, TableInfo.Column>(28);
        // Column arguments are name, type affinity, not-null flag, and 1-based primary key
        // position (0 for non-key columns). Here _id is the sole key, at position 1.
        _columnsMsgImList.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMsgImList.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 0));
        _columnsMsgImList.put("previousMsgId", new TableInfo.Column("previousMsgId", "INTEGER", true, 0));
        _columnsMsgImList.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsMsgImList.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 0));
        _columnsMsgImList.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0));
        _columnsMsgImList.put("videoStatus", new TableInfo.Column("videoStatus", "INTEGER", true, 0));
        _columnsMsgImList.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsMsgImList.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 0));
        _columnsMsgImList.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0));
        _columnsMsgImList.put("msgText", new TableInfo.Column("msgText", "TEXT", false, 0));
        _columnsMsgImList.put("msgImgUrl", new TableInfo.Column("msgImgUrl", "TEXT", false, 0));
        _columnsMsgImList.put("msgAudioUrl", new TableInfo.Column("msgAudioUrl", "TEXT", false, 0));
        _columnsMsgImList.put("realDoctorId", new TableInfo.Column("realDoctorId", "INTEGER", true, 0));
        _columnsMsgImList.put("fromId", new TableInfo.Column("fromId", "INTEGER", true, 0));
        _columnsMsgImList.put("toId", new TableInfo.Column("toId", "INTEGER", true, 0));
        _columnsMsgImList.put("imageScale", new TableInfo.Column("imageScale", "TEXT", false, 0));
        _columnsMsgImList.put("audioLength", new TableInfo.Column("audioLength", "INTEGER", true, 0));
        _columnsMsgImList.put("msgSendDate", new TableInfo.Column("msgSendDate", "INTEGER", true, 0));
        _columnsMsgImList.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMsgImList.put("hasNew", new TableInfo.Column("hasNew", "INTEGER", true, 0));
        _columnsMsgImList.put("fromType", new TableInfo.Column("fromType", "INTEGER", true, 0));
        _columnsMsgImList.put("isAudioRead", new TableInfo.Column("isAudioRead", "INTEGER", true, 0));
        _columnsMsgImList.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsMsgImList.put("userIconUrl", new TableInfo.Column("userIconUrl", "TEXT", false, 0));
        _columnsMsgImList.put("planes", new TableInfo.Column("planes", "INTEGER", true, 0));
        _columnsMsgImList.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0));
        _columnsMsgImList.put("feature", new TableInfo.Column("feature", "TEXT", false, 0));
        // No foreign keys are declared, so an empty set is expected. A migration that added one
        // would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgImList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgImList = new HashSet<TableInfo.Index>(3);
        // Index arguments are name, unique flag and column list. A renamed index, or one made
        // unique, would not compare equal.
        _indicesMsgImList.add(new TableInfo.Index("msgImList_idx1", false, Arrays.asList("msgId")));
        _indicesMsgImList.add(new TableInfo.Index("msgImList_idx2", false, Arrays.asList("status")));
        _indicesMsgImList.add(new TableInfo.Index("msgImList_idx3", false, Arrays.asList("uuid")));
        final TableInfo _infoMsgImList = new TableInfo("msgImList", _columnsMsgImList, _foreignKeysMsgImList, _indicesMsgImList);
        final TableInfo _existingMsgImList = TableInfo.read(_db, "msgImList");
        // The comparison covers the table name, columns, foreign keys and indices. For example, if
        // a migration left uuid declared NOT NULL, the live Column for uuid would carry true
        // instead of false and this throws.
        if (! _infoMsgImList.equals(_existingMsgImList)) {
          throw new IllegalStateException("Migration didn't properly handle msgImList(com.ixrovo.consult.im.internal.room.entity.MessageSend).\n"
                  + " Expected:\n" + _infoMsgImList + "\n"
                  + " Found:\n" + _existingMsgImList);
        }
        // imUser expects six columns, with uId as the only key and no indices.
        final HashMap<String, TableInfo.Column> _columnsImUser = new HashMap<String, TableInfo.Column>(6);
        _columnsImUser.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1));
        _columnsImUser.put("userIconUrl", new TableInfo.Column("userIconUrl", "TEXT", false, 0));
        _columnsImUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsImUser.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsImUser.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsImUser.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImUser = new TableInfo("imUser", _columnsImUser, _foreignKeysImUser, _indicesImUser);
        final TableInfo _existingImUser = TableInfo.read(_db, "imUser");
        if (! _infoImUser.equals(_existingImUser)) {
          throw new IllegalStateException("Migration didn't properly handle imUser(com.ixrovo.consult.im.internal.room.entity.UserBasicInfo).\n"
                  + " Expected:\n" + _infoImUser + "\n"
                  + " Found:\n" + _existingImUser);
        }
        final HashMap<String, TableInfo.Column> _columnsTMedicalServiceMsg = new HashMap<String, TableInfo.Column>(15);
        // notNull false with key position 1 matches the CREATE statement, which omits NOT NULL for
        // this id.
        _columnsTMedicalServiceMsg.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsTMedicalServiceMsg.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("push_time", new TableInfo.Column("push_time", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("ext_data", new TableInfo.Column("ext_data", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("ext_001", new TableInfo.Column("ext_001", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("text_002", new TableInfo.Column("text_002", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("text_003", new TableInfo.Column("text_003", "TEXT", false, 0));
        _columnsTMedicalServiceMsg.put("int_001", new TableInfo.Column("int_001", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("int_002", new TableInfo.Column("int_002", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("int_0003", new TableInfo.Column("int_0003", "INTEGER", true, 0));
        _columnsTMedicalServiceMsg.put("is_click", new TableInfo.Column("is_click", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTMedicalServiceMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTMedicalServiceMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTMedicalServiceMsg = new TableInfo("t_medical_service_msg", _columnsTMedicalServiceMsg, _foreignKeysTMedicalServiceMsg, _indicesTMedicalServiceMsg);
        final TableInfo _existingTMedicalServiceMsg = TableInfo.read(_db, "t_medical_service_msg");
        if (! _infoTMedicalServiceMsg.equals(_existingTMedicalServiceMsg)) {
          throw new IllegalStateException("Migration didn't properly handle t_medical_service_msg(com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage).\n"
                  + " Expected:\n" + _infoTMedicalServiceMsg + "\n"
                  + " Found:\n" + _existingTMedicalServiceMsg);
        }
        // _id is the key. The other three integer columns are NOT NULL; uuid is nullable.
        final HashMap<String, TableInfo.Column> _columnsMsgImErrorMapping = new HashMap<String, TableInfo.Column>(5);
        _columnsMsgImErrorMapping.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMsgImErrorMapping.put("previousMsgId", new TableInfo.Column("previousMsgId", "INTEGER", true, 0));
        _columnsMsgImErrorMapping.put("_imid", new TableInfo.Column("_imid", "INTEGER", true, 0));
        _columnsMsgImErrorMapping.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 0));
        _columnsMsgImErrorMapping.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgImErrorMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgImErrorMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMsgImErrorMapping = new TableInfo("msgImErrorMapping", _columnsMsgImErrorMapping, _foreignKeysMsgImErrorMapping, _indicesMsgImErrorMapping);
        final TableInfo _existingMsgImErrorMapping = TableInfo.read(_db, "msgImErrorMapping");
        if (! _infoMsgImErrorMapping.equals(_existingMsgImErrorMapping)) {
          throw new IllegalStateException("Migration didn't properly handle msgImErrorMapping(com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping).\n"
                  + " Expected:\n" + _infoMsgImErrorMapping + "\n"
                  + " Found:\n" + _existingMsgImErrorMapping);
        }
        // Four NOT NULL integer columns with id as the key and no indices.
        final HashMap<String, TableInfo.Column> _columnsReadMessageMapping = new HashMap<String, TableInfo.Column>(4);
        _columnsReadMessageMapping.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReadMessageMapping.put("fromId", new TableInfo.Column("fromId", "INTEGER", true, 0));
        _columnsReadMessageMapping.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0));
        _columnsReadMessageMapping.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadMessageMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadMessageMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadMessageMapping = new TableInfo("read_message_mapping", _columnsReadMessageMapping, _foreignKeysReadMessageMapping, _indicesReadMessageMapping);
        final TableInfo _existingReadMessageMapping = TableInfo.read(_db, "read_message_mapping");
        if (! _infoReadMessageMapping.equals(_existingReadMessageMapping)) {
          throw new IllegalStateException("Migration didn't properly handle read_message_mapping(com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage).\n"
                  + " Expected:\n" + _infoReadMessageMapping + "\n"
                  + " Found:\n" + _existingReadMessageMapping);
        }
      }
    }, "e31035f3fbadc7eb445ee357f3ca5cc6", "10b0d3f38d2527e110e0508dcf968bb7");
    // configuration.name becomes the database file name. The factory supplied by the builder
    // configuration creates the helper, which opens the file when a database is first requested
    // and then drives _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists each table whose changes observers can be told about. A table name missing here cannot
    // be observed, so it must stay in step with createAllTables.
    return new InvalidationTracker(this, "msgImList","imUser","t_medical_service_msg","msgImErrorMapping","read_message_mapping");
  }

  // Empties all five tables in one transaction while keeping their schema and the
  // room_master_table row.
  @Override
  public void clearAllTables() {
    // Unless main-thread queries were allowed on the builder, this throws on the main thread,
    // because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // every delete already done.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `msgImList`");
      _db.execSQL("DELETE FROM `imUser`");
      _db.execSQL("DELETE FROM `t_medical_service_msg`");
      _db.execSQL("DELETE FROM `msgImErrorMapping`");
      _db.execSQL("DELETE FROM `read_message_mapping`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure. A full WAL checkpoint copies the logged pages into the main
      // file, and the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection. Otherwise it rebuilds the file to give back the space freed
      // by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Uses double-checked locking. The unlocked read serves every call after the first. The second
  // null check inside the lock stops two racing threads from both building a DAO, so callers
  // always share one instance.
  @Override
  public MessageSendDao getMessageSendDao() {
    if (_messageSendDao != null) {
      return _messageSendDao;
    } else {
      synchronized(this) {
        if(_messageSendDao == null) {
          _messageSendDao = new MessageSendDao_Impl(this);
        }
        return _messageSendDao;
      }
    }
  }

  // Same lazy, once-only creation as getMessageSendDao, here for the imUser table's DAO.
  @Override
  public ImUserDao getImUserDao() {
    if (_imUserDao != null) {
      return _imUserDao;
    } else {
      synchronized(this) {
        if(_imUserDao == null) {
          _imUserDao = new ImUserDao_Impl(this);
        }
        return _imUserDao;
      }
    }
  }

  // Same pattern, building the DAO for t_medical_service_msg on first use.
  @Override
  public MsgMedicalServiceDao getMsgMedicalServiceDao() {
    if (_msgMedicalServiceDao != null) {
      return _msgMedicalServiceDao;
    } else {
      synchronized(this) {
        if(_msgMedicalServiceDao == null) {
          _msgMedicalServiceDao = new MsgMedicalServiceDao_Impl(this);
        }
        return _msgMedicalServiceDao;
      }
    }
  }

  // Same pattern for the DAO over msgImErrorMapping.
  @Override
  public MessageSendFailMappingDao getMessageSendFailMappingDao() {
    if (_messageSendFailMappingDao != null) {
      return _messageSendFailMappingDao;
    } else {
      synchronized(this) {
        if(_messageSendFailMappingDao == null) {
          _messageSendFailMappingDao = new MessageSendFailMappingDao_Impl(this);
        }
        return _messageSendFailMappingDao;
      }
    }
  }

  // Same pattern for the DAO over read_message_mapping; the instance is bound to this database for
  // its lifetime.
  @Override
  public DoctorReadMessageDao getDoctorReadMessageDao() {
    if (_doctorReadMessageDao != null) {
      return _doctorReadMessageDao;
    } else {
      synchronized(this) {
        if(_doctorReadMessageDao == null) {
          _doctorReadMessageDao = new DoctorReadMessageDao_Impl(this);
        }
        return _doctorReadMessageDao;
      }
    }
  }
}
