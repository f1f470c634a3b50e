package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Callback;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.RoomOpenHelper.Delegate;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.util.TableInfo.Column;
import android.arch.persistence.room.util.TableInfo.ForeignKey;
import android.arch.persistence.room.util.TableInfo.Index;
import java.lang.IllegalStateException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class MessageDatabase_Impl extends MessageDatabase {
  private volatile SwitchGroupDAO _switchGroupDAO;

  private volatile SwitchItemDAO _switchItemDAO;

  private volatile LatestItemDAO _latestItemDAO;

  private volatile MessageBoxItemDAO _messageBoxItemDAO;

  private volatile MessageItemDAO _messageItemDAO;

  private volatile UserMessageDAO _userMessageDAO;

  private volatile MessageQueueItemDAO _messageQueueItemDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MsgSwitchGroup` (`groupCode` TEXT NOT NULL, `groupName` TEXT, `groupDesc` TEXT, `iconTfsKey` TEXT, `sort` INTEGER NOT NULL, `ext` TEXT, PRIMARY KEY(`groupCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MsgSwitchItem` (`code` TEXT NOT NULL, `name` TEXT, `groupID` TEXT, `summary` TEXT, `status` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `actions` TEXT, `ext` TEXT, PRIMARY KEY(`code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MsgLatestItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgAction` TEXT, `msgBoxCode` TEXT, `content` TEXT, `jumpSchema` TEXT, `timeStamp` INTEGER NOT NULL, `ext` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageBoxItem` (`msg_box_code` TEXT NOT NULL, `msg_box_planes` INTEGER NOT NULL, `msg_box_name` TEXT, `msg_box_icon` TEXT, `msg_box_jump_schema` TEXT, `msg_box_event_info` TEXT, `msg_box_type` INTEGER NOT NULL, `msg_summary` TEXT, `msg_count` INTEGER NOT NULL, `msg_time` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, `notify_type` INTEGER NOT NULL, `msg_box_state` INTEGER NOT NULL, `ext_data` TEXT, `ext_data2` TEXT, `ext_data3` INTEGER NOT NULL, `ext_data4` INTEGER NOT NULL, PRIMARY KEY(`msg_box_code`, `msg_box_planes`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageItem` (`msg_id` INTEGER NOT NULL, `msg_planes` INTEGER NOT NULL, `msg_box_code` TEXT, `msg_action` INTEGER NOT NULL, `msg_channel` TEXT, `msg_title` TEXT, `msg_summary` TEXT, `msg_extra` TEXT, `msg_content` TEXT, `msg_template` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `push_time` INTEGER NOT NULL, `msg_batchNo` TEXT, `msg_state` INTEGER NOT NULL, `ext_data` TEXT, `ext_data2` TEXT, `ext_data3` INTEGER NOT NULL, `ext_data4` INTEGER NOT NULL, PRIMARY KEY(`msg_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_message` (`id` INTEGER NOT NULL, `push_time` INTEGER NOT NULL, `summary` TEXT, `content` TEXT, `content_type` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `action_type` INTEGER NOT NULL, `target` TEXT, `message_type` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messagequeueitem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_type` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `content` TEXT, `title` TEXT, `photo_url` TEXT, `count` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, `is_close_new_msg` INTEGER NOT NULL, `top_time` INTEGER NOT NULL, `del_time` INTEGER NOT NULL, `sort_time` INTEGER NOT NULL, `extends_extras` TEXT, `extends_extras1` TEXT, `extends_extras2` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8296ca5c6cc7df071e4a278cd3d8ec29\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MsgSwitchGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `MsgSwitchItem`");
        _db.execSQL("DROP TABLE IF EXISTS `MsgLatestItem`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageBoxItem`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageItem`");
        _db.execSQL("DROP TABLE IF EXISTS `user_message`");
        _db.execSQL("DROP TABLE IF EXISTS `messagequeueitem`");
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
        final HashMap<String, TableInfo.Column> _columnsMsgSwitchGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsMsgSwitchGroup.put("groupCode", new TableInfo.Column("groupCode", "TEXT", true, 1));
        _columnsMsgSwitchGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsMsgSwitchGroup.put("groupDesc", new TableInfo.Column("groupDesc", "TEXT", false, 0));
        _columnsMsgSwitchGroup.put("iconTfsKey", new TableInfo.Column("iconTfsKey", "TEXT", false, 0));
        _columnsMsgSwitchGroup.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsMsgSwitchGroup.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgSwitchGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgSwitchGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMsgSwitchGroup = new TableInfo("MsgSwitchGroup", _columnsMsgSwitchGroup, _foreignKeysMsgSwitchGroup, _indicesMsgSwitchGroup);
        final TableInfo _existingMsgSwitchGroup = TableInfo.read(_db, "MsgSwitchGroup");
        if (! _infoMsgSwitchGroup.equals(_existingMsgSwitchGroup)) {
          throw new IllegalStateException("Migration didn't properly handle MsgSwitchGroup(com.ixrovo.modulemessage.message.model.MsgSwitchGroup).\n"
                  + " Expected:\n" + _infoMsgSwitchGroup + "\n"
                  + " Found:\n" + _existingMsgSwitchGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsMsgSwitchItem = new HashMap<String, TableInfo.Column>(8);
        _columnsMsgSwitchItem.put("code", new TableInfo.Column("code", "TEXT", true, 1));
        _columnsMsgSwitchItem.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMsgSwitchItem.put("groupID", new TableInfo.Column("groupID", "TEXT", false, 0));
        _columnsMsgSwitchItem.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsMsgSwitchItem.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMsgSwitchItem.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsMsgSwitchItem.put("actions", new TableInfo.Column("actions", "TEXT", false, 0));
        _columnsMsgSwitchItem.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgSwitchItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgSwitchItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMsgSwitchItem = new TableInfo("MsgSwitchItem", _columnsMsgSwitchItem, _foreignKeysMsgSwitchItem, _indicesMsgSwitchItem);
        final TableInfo _existingMsgSwitchItem = TableInfo.read(_db, "MsgSwitchItem");
        if (! _infoMsgSwitchItem.equals(_existingMsgSwitchItem)) {
          throw new IllegalStateException("Migration didn't properly handle MsgSwitchItem(com.ixrovo.modulemessage.message.model.MsgSwitchItem).\n"
                  + " Expected:\n" + _infoMsgSwitchItem + "\n"
                  + " Found:\n" + _existingMsgSwitchItem);
        }
        final HashMap<String, TableInfo.Column> _columnsMsgLatestItem = new HashMap<String, TableInfo.Column>(7);
        _columnsMsgLatestItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMsgLatestItem.put("msgAction", new TableInfo.Column("msgAction", "TEXT", false, 0));
        _columnsMsgLatestItem.put("msgBoxCode", new TableInfo.Column("msgBoxCode", "TEXT", false, 0));
        _columnsMsgLatestItem.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsMsgLatestItem.put("jumpSchema", new TableInfo.Column("jumpSchema", "TEXT", false, 0));
        _columnsMsgLatestItem.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0));
        _columnsMsgLatestItem.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgLatestItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgLatestItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMsgLatestItem = new TableInfo("MsgLatestItem", _columnsMsgLatestItem, _foreignKeysMsgLatestItem, _indicesMsgLatestItem);
        final TableInfo _existingMsgLatestItem = TableInfo.read(_db, "MsgLatestItem");
        if (! _infoMsgLatestItem.equals(_existingMsgLatestItem)) {
          throw new IllegalStateException("Migration didn't properly handle MsgLatestItem(com.ixrovo.modulemessage.message.model.MsgLatestItem).\n"
                  + " Expected:\n" + _infoMsgLatestItem + "\n"
                  + " Found:\n" + _existingMsgLatestItem);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageBoxItem = new HashMap<String, TableInfo.Column>(18);
        _columnsMessageBoxItem.put("msg_box_code", new TableInfo.Column("msg_box_code", "TEXT", true, 1));
        _columnsMessageBoxItem.put("msg_box_planes", new TableInfo.Column("msg_box_planes", "INTEGER", true, 2));
        _columnsMessageBoxItem.put("msg_box_name", new TableInfo.Column("msg_box_name", "TEXT", false, 0));
        _columnsMessageBoxItem.put("msg_box_icon", new TableInfo.Column("msg_box_icon", "TEXT", false, 0));
        _columnsMessageBoxItem.put("msg_box_jump_schema", new TableInfo.Column("msg_box_jump_schema", "TEXT", false, 0));
        _columnsMessageBoxItem.put("msg_box_event_info", new TableInfo.Column("msg_box_event_info", "TEXT", false, 0));
        _columnsMessageBoxItem.put("msg_box_type", new TableInfo.Column("msg_box_type", "INTEGER", true, 0));
        _columnsMessageBoxItem.put("msg_summary", new TableInfo.Column("msg_summary", "TEXT", false, 0));
        _columnsMessageBoxItem.put("msg_count", new TableInfo.Column("msg_count", "INTEGER", true, 0));
        _columnsMessageBoxItem.put("msg_time", new TableInfo.Column("msg_time", "INTEGER", true, 0));
        _columnsMessageBoxItem.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0));
        _columnsMessageBoxItem.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", true, 0));
        _columnsMessageBoxItem.put("notify_type", new TableInfo.Column("notify_type", "INTEGER", true, 0));
        _columnsMessageBoxItem.put("msg_box_state", new TableInfo.Column("msg_box_state", "INTEGER", true, 0));
        _columnsMessageBoxItem.put("ext_data", new TableInfo.Column("ext_data", "TEXT", false, 0));
        _columnsMessageBoxItem.put("ext_data2", new TableInfo.Column("ext_data2", "TEXT", false, 0));
        _columnsMessageBoxItem.put("ext_data3", new TableInfo.Column("ext_data3", "INTEGER", true, 0));
        _columnsMessageBoxItem.put("ext_data4", new TableInfo.Column("ext_data4", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageBoxItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageBoxItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageBoxItem = new TableInfo("MessageBoxItem", _columnsMessageBoxItem, _foreignKeysMessageBoxItem, _indicesMessageBoxItem);
        final TableInfo _existingMessageBoxItem = TableInfo.read(_db, "MessageBoxItem");
        if (! _infoMessageBoxItem.equals(_existingMessageBoxItem)) {
          throw new IllegalStateException("Migration didn't properly handle MessageBoxItem(com.ixrovo.modulemessage.message.model.MessageBoxItem).\n"
                  + " Expected:\n" + _infoMessageBoxItem + "\n"
                  + " Found:\n" + _existingMessageBoxItem);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageItem = new HashMap<String, TableInfo.Column>(18);
        _columnsMessageItem.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 1));
        _columnsMessageItem.put("msg_planes", new TableInfo.Column("msg_planes", "INTEGER", true, 0));
        _columnsMessageItem.put("msg_box_code", new TableInfo.Column("msg_box_code", "TEXT", false, 0));
        _columnsMessageItem.put("msg_action", new TableInfo.Column("msg_action", "INTEGER", true, 0));
        _columnsMessageItem.put("msg_channel", new TableInfo.Column("msg_channel", "TEXT", false, 0));
        _columnsMessageItem.put("msg_title", new TableInfo.Column("msg_title", "TEXT", false, 0));
        _columnsMessageItem.put("msg_summary", new TableInfo.Column("msg_summary", "TEXT", false, 0));
        _columnsMessageItem.put("msg_extra", new TableInfo.Column("msg_extra", "TEXT", false, 0));
        _columnsMessageItem.put("msg_content", new TableInfo.Column("msg_content", "TEXT", false, 0));
        _columnsMessageItem.put("msg_template", new TableInfo.Column("msg_template", "INTEGER", true, 0));
        _columnsMessageItem.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0));
        _columnsMessageItem.put("push_time", new TableInfo.Column("push_time", "INTEGER", true, 0));
        _columnsMessageItem.put("msg_batchNo", new TableInfo.Column("msg_batchNo", "TEXT", false, 0));
        _columnsMessageItem.put("msg_state", new TableInfo.Column("msg_state", "INTEGER", true, 0));
        _columnsMessageItem.put("ext_data", new TableInfo.Column("ext_data", "TEXT", false, 0));
        _columnsMessageItem.put("ext_data2", new TableInfo.Column("ext_data2", "TEXT", false, 0));
        _columnsMessageItem.put("ext_data3", new TableInfo.Column("ext_data3", "INTEGER", true, 0));
        _columnsMessageItem.put("ext_data4", new TableInfo.Column("ext_data4", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageItem = new TableInfo("MessageItem", _columnsMessageItem, _foreignKeysMessageItem, _indicesMessageItem);
        final TableInfo _existingMessageItem = TableInfo.read(_db, "MessageItem");
        if (! _infoMessageItem.equals(_existingMessageItem)) {
          throw new IllegalStateException("Migration didn't properly handle MessageItem(com.ixrovo.modulemessage.message.model.MessageItem).\n"
                  + " Expected:\n" + _infoMessageItem + "\n"
                  + " Found:\n" + _existingMessageItem);
        }
        final HashMap<String, TableInfo.Column> _columnsUserMessage = new HashMap<String, TableInfo.Column>(10);
        _columnsUserMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserMessage.put("push_time", new TableInfo.Column("push_time", "INTEGER", true, 0));
        _columnsUserMessage.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsUserMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsUserMessage.put("content_type", new TableInfo.Column("content_type", "INTEGER", true, 0));
        _columnsUserMessage.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsUserMessage.put("action_type", new TableInfo.Column("action_type", "INTEGER", true, 0));
        _columnsUserMessage.put("target", new TableInfo.Column("target", "TEXT", false, 0));
        _columnsUserMessage.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0));
        _columnsUserMessage.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMessage = new TableInfo("user_message", _columnsUserMessage, _foreignKeysUserMessage, _indicesUserMessage);
        final TableInfo _existingUserMessage = TableInfo.read(_db, "user_message");
        if (! _infoUserMessage.equals(_existingUserMessage)) {
          throw new IllegalStateException("Migration didn't properly handle user_message(com.ixrovo.modulemessage.message.model.UserMessage).\n"
                  + " Expected:\n" + _infoUserMessage + "\n"
                  + " Found:\n" + _existingUserMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageQueueItem = new HashMap<String, TableInfo.Column>(16);
        _columnsMessageQueueItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessageQueueItem.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0));
        _columnsMessageQueueItem.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0));
        _columnsMessageQueueItem.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsMessageQueueItem.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMessageQueueItem.put("photo_url", new TableInfo.Column("photo_url", "TEXT", false, 0));
        _columnsMessageQueueItem.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsMessageQueueItem.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0));
        _columnsMessageQueueItem.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", true, 0));
        _columnsMessageQueueItem.put("is_close_new_msg", new TableInfo.Column("is_close_new_msg", "INTEGER", true, 0));
        _columnsMessageQueueItem.put("top_time", new TableInfo.Column("top_time", "INTEGER", true, 0));
        _columnsMessageQueueItem.put("del_time", new TableInfo.Column("del_time", "INTEGER", true, 0));
        _columnsMessageQueueItem.put("sort_time", new TableInfo.Column("sort_time", "INTEGER", true, 0));
        _columnsMessageQueueItem.put("extends_extras", new TableInfo.Column("extends_extras", "TEXT", false, 0));
        _columnsMessageQueueItem.put("extends_extras1", new TableInfo.Column("extends_extras1", "TEXT", false, 0));
        _columnsMessageQueueItem.put("extends_extras2", new TableInfo.Column("extends_extras2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageQueueItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageQueueItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageQueueItem = new TableInfo("messagequeueitem", _columnsMessageQueueItem, _foreignKeysMessageQueueItem, _indicesMessageQueueItem);
        final TableInfo _existingMessageQueueItem = TableInfo.read(_db, "messagequeueitem");
        if (! _infoMessageQueueItem.equals(_existingMessageQueueItem)) {
          throw new IllegalStateException("Migration didn't properly handle messagequeueitem(com.ixrovo.modulemessage.message.model.MessageQueueItem).\n"
                  + " Expected:\n" + _infoMessageQueueItem + "\n"
                  + " Found:\n" + _existingMessageQueueItem);
        }
      }
    }, "8296ca5c6cc7df071e4a278cd3d8ec29", "f282f2d3c6e4271f8bf795244aaea5be");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "MsgSwitchGroup", "MsgSwitchItem", "MsgLatestItem", "MessageBoxItem", "MessageItem", "user_message", "messagequeueitem");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MsgSwitchGroup`");
      _db.execSQL("DELETE FROM `MsgSwitchItem`");
      _db.execSQL("DELETE FROM `MsgLatestItem`");
      _db.execSQL("DELETE FROM `MessageBoxItem`");
      _db.execSQL("DELETE FROM `MessageItem`");
      _db.execSQL("DELETE FROM `user_message`");
      _db.execSQL("DELETE FROM `messagequeueitem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SwitchGroupDAO switchGroupDao() {
    if (_switchGroupDAO != null) {
      return _switchGroupDAO;
    } else {
      synchronized(this) {
        if(_switchGroupDAO == null) {
          _switchGroupDAO = new SwitchGroupDAO_Impl(this);
        }
        return _switchGroupDAO;
      }
    }
  }

  @Override
  public SwitchItemDAO switchItemDao() {
    if (_switchItemDAO != null) {
      return _switchItemDAO;
    } else {
      synchronized(this) {
        if(_switchItemDAO == null) {
          _switchItemDAO = new SwitchItemDAO_Impl(this);
        }
        return _switchItemDAO;
      }
    }
  }

  @Override
  public LatestItemDAO latestItemDao() {
    if (_latestItemDAO != null) {
      return _latestItemDAO;
    } else {
      synchronized(this) {
        if(_latestItemDAO == null) {
          _latestItemDAO = new LatestItemDAO_Impl(this);
        }
        return _latestItemDAO;
      }
    }
  }

  @Override
  public MessageBoxItemDAO messageBoxItemDao() {
    if (_messageBoxItemDAO != null) {
      return _messageBoxItemDAO;
    } else {
      synchronized(this) {
        if(_messageBoxItemDAO == null) {
          _messageBoxItemDAO = new MessageBoxItemDAO_Impl(this);
        }
        return _messageBoxItemDAO;
      }
    }
  }

  @Override
  public MessageItemDAO messageItemDao() {
    if (_messageItemDAO != null) {
      return _messageItemDAO;
    } else {
      synchronized(this) {
        if(_messageItemDAO == null) {
          _messageItemDAO = new MessageItemDAO_Impl(this);
        }
        return _messageItemDAO;
      }
    }
  }

  @Override
  public UserMessageDAO userMessageDao() {
    if (_userMessageDAO != null) {
      return _userMessageDAO;
    } else {
      synchronized(this) {
        if(_userMessageDAO == null) {
          _userMessageDAO = new UserMessageDAO_Impl(this);
        }
        return _userMessageDAO;
      }
    }
  }

  @Override
  public MessageQueueItemDAO messageQueueItemDao() {
    if (_messageQueueItemDAO != null) {
      return _messageQueueItemDAO;
    } else {
      synchronized(this) {
        if(_messageQueueItemDAO == null) {
          _messageQueueItemDAO = new MessageQueueItemDAO_Impl(this);
        }
        return _messageQueueItemDAO;
      }
    }
  }
}
