package com.ixrovo.modulemessage.message.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MessageBoxItemDAO_Impl implements MessageBoxItemDAO {
    final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteByCodeStatement;
    private final SharedSQLiteStatement resetCountStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public MessageBoxItemDAO_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MessageBoxItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MessageBoxItem`(`msg_box_code`,`msg_box_planes`,`msg_box_name`,`msg_box_icon`,`msg_box_jump_schema`,`msg_box_event_info`,`msg_box_type`,`msg_summary`,`msg_count`,`msg_time`,`is_top`,`is_delete`,`notify_type`,`msg_box_state`,`ext_data`,`ext_data2`,`ext_data3`,`ext_data4`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageBoxItem value) {
                bindItem(stmt, value);
            }

            public void bindItem(SupportSQLiteStatement stmt, MessageBoxItem value) {
                if (value.msg_box_code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.msg_box_code);
                }

                stmt.bindLong(2, value.msg_box_planes);
                if (value.msg_box_name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.msg_box_name);
                }

                if (value.msg_box_icon == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.msg_box_icon);
                }

                if (value.msg_box_jump_schema == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.msg_box_jump_schema);
                }

                if (value.msg_box_event_info == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.msg_box_event_info);
                }

                stmt.bindLong(7, value.msg_box_type);
                if (value.msg_summary == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.msg_summary);
                }

                stmt.bindLong(9, value.msg_count);
                stmt.bindLong(10, value.msg_time);
                stmt.bindLong(11, value.is_top);
                stmt.bindLong(12, value.is_delete);
                stmt.bindLong(13, value.notify_type);
                stmt.bindLong(14, value.msg_box_state);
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
        this.deleteByCodeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM MessageBoxItem WHERE msg_box_code =?";
                return _query;
            }
        };
        this.resetCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "UPDATE MessageBoxItem SET msg_count = 0, notify_type = 2 WHERE msg_box_code = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM MessageBoxItem";
                return _query;
            }
        };
    }

    @Override
    public long[] insert(MessageBoxItem... items) {
        this.database.beginTransaction();

        long[] ids;
        try {
            long[] _result = this.insertionAdapter.insertAndReturnIdsArray(items);
            this.database.setTransactionSuccessful();
            ids = _result;
        } finally {
            this.database.endTransaction();
        }

        return ids;
    }

    @Override
    public int deleteByBoxCode(String code) {
        SupportSQLiteStatement _stmt = this.deleteByCodeStatement.acquire();
        this.database.beginTransaction();

        int count;
        try {
            if (code == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, code);
            }

            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            count = _result;
        } finally {
            this.database.endTransaction();
            this.deleteByCodeStatement.release(_stmt);
        }

        return count;
    }

    @Override
    public int clearUnreadCount(String code) {
        SupportSQLiteStatement _stmt = this.resetCountStatement.acquire();
        this.database.beginTransaction();

        int count;
        try {
            if (code == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, code);
            }

            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            count = _result;
        } finally {
            this.database.endTransaction();
            this.resetCountStatement.release(_stmt);
        }

        return count;
    }

    @Override
    public MessageBoxItem findByBoxCode(String code) {
        String _sql = "SELECT * FROM MessageBoxItem WHERE msg_box_code = ? ORDER BY msg_time DESC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }

        Cursor _cursor = this.database.query(_statement);

        MessageBoxItem item;
        try {
            int _cursorIndexOfMsgBoxCode = _cursor.getColumnIndexOrThrow("msg_box_code");
            int _cursorIndexOfMsgBoxPlanes = _cursor.getColumnIndexOrThrow("msg_box_planes");
            int _cursorIndexOfMsgBoxName = _cursor.getColumnIndexOrThrow("msg_box_name");
            int _cursorIndexOfMsgBoxIcon = _cursor.getColumnIndexOrThrow("msg_box_icon");
            int _cursorIndexOfMsgBoxJumpSchema = _cursor.getColumnIndexOrThrow("msg_box_jump_schema");
            int _cursorIndexOfMsgBoxEventInfo = _cursor.getColumnIndexOrThrow("msg_box_event_info");
            int _cursorIndexOfMsgBoxType = _cursor.getColumnIndexOrThrow("msg_box_type");
            int _cursorIndexOfMsgSummary = _cursor.getColumnIndexOrThrow("msg_summary");
            int _cursorIndexOfMsgCount = _cursor.getColumnIndexOrThrow("msg_count");
            int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msg_time");
            int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_top");
            int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
            int _cursorIndexOfNotifyType = _cursor.getColumnIndexOrThrow("notify_type");
            int _cursorIndexOfMsgBoxState = _cursor.getColumnIndexOrThrow("msg_box_state");
            int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
            int _cursorIndexOfExtData2 = _cursor.getColumnIndexOrThrow("ext_data2");
            int _cursorIndexOfExtData3 = _cursor.getColumnIndexOrThrow("ext_data3");
            int _cursorIndexOfExtData4 = _cursor.getColumnIndexOrThrow("ext_data4");
            MessageBoxItem _result = null;
            if (_cursor.moveToFirst()) {
                _result = new MessageBoxItem();
                _result.msg_box_code = _cursor.getString(_cursorIndexOfMsgBoxCode);
                _result.msg_box_planes = _cursor.getInt(_cursorIndexOfMsgBoxPlanes);
                _result.msg_box_name = _cursor.getString(_cursorIndexOfMsgBoxName);
                _result.msg_box_icon = _cursor.getString(_cursorIndexOfMsgBoxIcon);
                _result.msg_box_jump_schema = _cursor.getString(_cursorIndexOfMsgBoxJumpSchema);
                _result.msg_box_event_info = _cursor.getString(_cursorIndexOfMsgBoxEventInfo);
                _result.msg_box_type = _cursor.getInt(_cursorIndexOfMsgBoxType);
                _result.msg_summary = _cursor.getString(_cursorIndexOfMsgSummary);
                _result.msg_count = _cursor.getInt(_cursorIndexOfMsgCount);
                _result.msg_time = _cursor.getLong(_cursorIndexOfMsgTime);
                _result.is_top = _cursor.getInt(_cursorIndexOfIsTop);
                _result.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
                _result.notify_type = _cursor.getInt(_cursorIndexOfNotifyType);
                _result.msg_box_state = _cursor.getInt(_cursorIndexOfMsgBoxState);
                _result.ext_data = _cursor.getString(_cursorIndexOfExtData);
                _result.ext_data2 = _cursor.getString(_cursorIndexOfExtData2);
                _result.ext_data3 = _cursor.getInt(_cursorIndexOfExtData3);
                _result.ext_data4 = _cursor.getLong(_cursorIndexOfExtData4);
            }

            item = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return item;
    }

    @Override
    public List<MessageBoxItem> getVisibleList() {
        String _sql = "SELECT * FROM MessageBoxItem WHERE msg_box_code NOT IN (SELECT msg_box_code FROM MessageBoxItem WHERE length(ext_data) > 0 AND ext_data <> '0' AND msg_box_type = 1) ORDER BY msg_time DESC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.database.query(_statement);

        List<MessageBoxItem> items;
        try {
            int _cursorIndexOfMsgBoxCode = _cursor.getColumnIndexOrThrow("msg_box_code");
            int _cursorIndexOfMsgBoxPlanes = _cursor.getColumnIndexOrThrow("msg_box_planes");
            int _cursorIndexOfMsgBoxName = _cursor.getColumnIndexOrThrow("msg_box_name");
            int _cursorIndexOfMsgBoxIcon = _cursor.getColumnIndexOrThrow("msg_box_icon");
            int _cursorIndexOfMsgBoxJumpSchema = _cursor.getColumnIndexOrThrow("msg_box_jump_schema");
            int _cursorIndexOfMsgBoxEventInfo = _cursor.getColumnIndexOrThrow("msg_box_event_info");
            int _cursorIndexOfMsgBoxType = _cursor.getColumnIndexOrThrow("msg_box_type");
            int _cursorIndexOfMsgSummary = _cursor.getColumnIndexOrThrow("msg_summary");
            int _cursorIndexOfMsgCount = _cursor.getColumnIndexOrThrow("msg_count");
            int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msg_time");
            int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_top");
            int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
            int _cursorIndexOfNotifyType = _cursor.getColumnIndexOrThrow("notify_type");
            int _cursorIndexOfMsgBoxState = _cursor.getColumnIndexOrThrow("msg_box_state");
            int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
            int _cursorIndexOfExtData2 = _cursor.getColumnIndexOrThrow("ext_data2");
            int _cursorIndexOfExtData3 = _cursor.getColumnIndexOrThrow("ext_data3");
            int _cursorIndexOfExtData4 = _cursor.getColumnIndexOrThrow("ext_data4");
            List<MessageBoxItem> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                MessageBoxItem _item = new MessageBoxItem();
                _item.msg_box_code = _cursor.getString(_cursorIndexOfMsgBoxCode);
                _item.msg_box_planes = _cursor.getInt(_cursorIndexOfMsgBoxPlanes);
                _item.msg_box_name = _cursor.getString(_cursorIndexOfMsgBoxName);
                _item.msg_box_icon = _cursor.getString(_cursorIndexOfMsgBoxIcon);
                _item.msg_box_jump_schema = _cursor.getString(_cursorIndexOfMsgBoxJumpSchema);
                _item.msg_box_event_info = _cursor.getString(_cursorIndexOfMsgBoxEventInfo);
                _item.msg_box_type = _cursor.getInt(_cursorIndexOfMsgBoxType);
                _item.msg_summary = _cursor.getString(_cursorIndexOfMsgSummary);
                _item.msg_count = _cursor.getInt(_cursorIndexOfMsgCount);
                _item.msg_time = _cursor.getLong(_cursorIndexOfMsgTime);
                _item.is_top = _cursor.getInt(_cursorIndexOfIsTop);
                _item.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
                _item.notify_type = _cursor.getInt(_cursorIndexOfNotifyType);
                _item.msg_box_state = _cursor.getInt(_cursorIndexOfMsgBoxState);
                _item.ext_data = _cursor.getString(_cursorIndexOfExtData);
                _item.ext_data2 = _cursor.getString(_cursorIndexOfExtData2);
                _item.ext_data3 = _cursor.getInt(_cursorIndexOfExtData3);
                _item.ext_data4 = _cursor.getLong(_cursorIndexOfExtData4);
                _result.add(_item);
            }

            items = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return items;
    }

    @Override
    public LiveData<List<MessageBoxItem>> getVisibleLive() {
        final String _sql = "SELECT * FROM MessageBoxItem WHERE msg_box_code NOT IN (SELECT msg_box_code FROM MessageBoxItem WHERE length(ext_data) > 0 AND ext_data <> '0' AND msg_box_type = 1)ORDER BY msg_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<MessageBoxItem>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<MessageBoxItem> compute() {
                return loadItems();
            }

            protected List<MessageBoxItem> loadItems() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("MessageBoxItem") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    MessageBoxItemDAO_Impl.this.database.getInvalidationTracker().addWeakObserver(this._observer);
                }

                List<MessageBoxItem> items;
                Cursor _cursor = MessageBoxItemDAO_Impl.this.database.query(_statement);

                try {
                    int _cursorIndexOfMsgBoxCode = _cursor.getColumnIndexOrThrow("msg_box_code");
                    int _cursorIndexOfMsgBoxPlanes = _cursor.getColumnIndexOrThrow("msg_box_planes");
                    int _cursorIndexOfMsgBoxName = _cursor.getColumnIndexOrThrow("msg_box_name");
                    int _cursorIndexOfMsgBoxIcon = _cursor.getColumnIndexOrThrow("msg_box_icon");
                    int _cursorIndexOfMsgBoxJumpSchema = _cursor.getColumnIndexOrThrow("msg_box_jump_schema");
                    int _cursorIndexOfMsgBoxEventInfo = _cursor.getColumnIndexOrThrow("msg_box_event_info");
                    int _cursorIndexOfMsgBoxType = _cursor.getColumnIndexOrThrow("msg_box_type");
                    int _cursorIndexOfMsgSummary = _cursor.getColumnIndexOrThrow("msg_summary");
                    int _cursorIndexOfMsgCount = _cursor.getColumnIndexOrThrow("msg_count");
                    int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msg_time");
                    int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_top");
                    int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
                    int _cursorIndexOfNotifyType = _cursor.getColumnIndexOrThrow("notify_type");
                    int _cursorIndexOfMsgBoxState = _cursor.getColumnIndexOrThrow("msg_box_state");
                    int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
                    int _cursorIndexOfExtData2 = _cursor.getColumnIndexOrThrow("ext_data2");
                    int _cursorIndexOfExtData3 = _cursor.getColumnIndexOrThrow("ext_data3");
                    int _cursorIndexOfExtData4 = _cursor.getColumnIndexOrThrow("ext_data4");
                    List<MessageBoxItem> list = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        MessageBoxItem _item = new MessageBoxItem();
                        _item.msg_box_code = _cursor.getString(_cursorIndexOfMsgBoxCode);
                        _item.msg_box_planes = _cursor.getInt(_cursorIndexOfMsgBoxPlanes);
                        _item.msg_box_name = _cursor.getString(_cursorIndexOfMsgBoxName);
                        _item.msg_box_icon = _cursor.getString(_cursorIndexOfMsgBoxIcon);
                        _item.msg_box_jump_schema = _cursor.getString(_cursorIndexOfMsgBoxJumpSchema);
                        _item.msg_box_event_info = _cursor.getString(_cursorIndexOfMsgBoxEventInfo);
                        _item.msg_box_type = _cursor.getInt(_cursorIndexOfMsgBoxType);
                        _item.msg_summary = _cursor.getString(_cursorIndexOfMsgSummary);
                        _item.msg_count = _cursor.getInt(_cursorIndexOfMsgCount);
                        _item.msg_time = _cursor.getLong(_cursorIndexOfMsgTime);
                        _item.is_top = _cursor.getInt(_cursorIndexOfIsTop);
                        _item.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
                        _item.notify_type = _cursor.getInt(_cursorIndexOfNotifyType);
                        _item.msg_box_state = _cursor.getInt(_cursorIndexOfMsgBoxState);
                        _item.ext_data = _cursor.getString(_cursorIndexOfExtData);
                        _item.ext_data2 = _cursor.getString(_cursorIndexOfExtData2);
                        _item.ext_data3 = _cursor.getInt(_cursorIndexOfExtData3);
                        _item.ext_data4 = _cursor.getLong(_cursorIndexOfExtData4);
                        list.add(_item);
                    }

                    items = list;
                } finally {
                    _cursor.close();
                }

                return items;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public List<MessageBoxItem> getExtList() {
        String _sql = "SELECT * FROM MessageBoxItem WHERE msg_box_type = 1 AND  length(ext_data) > 0 AND ext_data <> \'0\' ORDER BY msg_time DESC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.database.query(_statement);

        List<MessageBoxItem> items;
        try {
            int _cursorIndexOfMsgBoxCode = _cursor.getColumnIndexOrThrow("msg_box_code");
            int _cursorIndexOfMsgBoxPlanes = _cursor.getColumnIndexOrThrow("msg_box_planes");
            int _cursorIndexOfMsgBoxName = _cursor.getColumnIndexOrThrow("msg_box_name");
            int _cursorIndexOfMsgBoxIcon = _cursor.getColumnIndexOrThrow("msg_box_icon");
            int _cursorIndexOfMsgBoxJumpSchema = _cursor.getColumnIndexOrThrow("msg_box_jump_schema");
            int _cursorIndexOfMsgBoxEventInfo = _cursor.getColumnIndexOrThrow("msg_box_event_info");
            int _cursorIndexOfMsgBoxType = _cursor.getColumnIndexOrThrow("msg_box_type");
            int _cursorIndexOfMsgSummary = _cursor.getColumnIndexOrThrow("msg_summary");
            int _cursorIndexOfMsgCount = _cursor.getColumnIndexOrThrow("msg_count");
            int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msg_time");
            int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_top");
            int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
            int _cursorIndexOfNotifyType = _cursor.getColumnIndexOrThrow("notify_type");
            int _cursorIndexOfMsgBoxState = _cursor.getColumnIndexOrThrow("msg_box_state");
            int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
            int _cursorIndexOfExtData2 = _cursor.getColumnIndexOrThrow("ext_data2");
            int _cursorIndexOfExtData3 = _cursor.getColumnIndexOrThrow("ext_data3");
            int _cursorIndexOfExtData4 = _cursor.getColumnIndexOrThrow("ext_data4");
            List<MessageBoxItem> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                MessageBoxItem _item = new MessageBoxItem();
                _item.msg_box_code = _cursor.getString(_cursorIndexOfMsgBoxCode);
                _item.msg_box_planes = _cursor.getInt(_cursorIndexOfMsgBoxPlanes);
                _item.msg_box_name = _cursor.getString(_cursorIndexOfMsgBoxName);
                _item.msg_box_icon = _cursor.getString(_cursorIndexOfMsgBoxIcon);
                _item.msg_box_jump_schema = _cursor.getString(_cursorIndexOfMsgBoxJumpSchema);
                _item.msg_box_event_info = _cursor.getString(_cursorIndexOfMsgBoxEventInfo);
                _item.msg_box_type = _cursor.getInt(_cursorIndexOfMsgBoxType);
                _item.msg_summary = _cursor.getString(_cursorIndexOfMsgSummary);
                _item.msg_count = _cursor.getInt(_cursorIndexOfMsgCount);
                _item.msg_time = _cursor.getLong(_cursorIndexOfMsgTime);
                _item.is_top = _cursor.getInt(_cursorIndexOfIsTop);
                _item.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
                _item.notify_type = _cursor.getInt(_cursorIndexOfNotifyType);
                _item.msg_box_state = _cursor.getInt(_cursorIndexOfMsgBoxState);
                _item.ext_data = _cursor.getString(_cursorIndexOfExtData);
                _item.ext_data2 = _cursor.getString(_cursorIndexOfExtData2);
                _item.ext_data3 = _cursor.getInt(_cursorIndexOfExtData3);
                _item.ext_data4 = _cursor.getLong(_cursorIndexOfExtData4);
                _result.add(_item);
            }

            items = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return items;
    }

    @Override
    public LiveData<List<MessageBoxItem>> getExtLive() {
        final String _sql = "SELECT * FROM MessageBoxItem WHERE msg_box_type = 1 AND  length(ext_data) > 0 AND ext_data <> \'0\' ORDER BY msg_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<MessageBoxItem>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<MessageBoxItem> compute() {
                return loadItems();
            }

            protected List<MessageBoxItem> loadItems() {
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("MessageBoxItem") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    MessageBoxItemDAO_Impl.this.database.getInvalidationTracker().addWeakObserver(this._observer);
                }

                List<MessageBoxItem> items;
                Cursor _cursor = MessageBoxItemDAO_Impl.this.database.query(_statement);

                try {
                    int _cursorIndexOfMsgBoxCode = _cursor.getColumnIndexOrThrow("msg_box_code");
                    int _cursorIndexOfMsgBoxPlanes = _cursor.getColumnIndexOrThrow("msg_box_planes");
                    int _cursorIndexOfMsgBoxName = _cursor.getColumnIndexOrThrow("msg_box_name");
                    int _cursorIndexOfMsgBoxIcon = _cursor.getColumnIndexOrThrow("msg_box_icon");
                    int _cursorIndexOfMsgBoxJumpSchema = _cursor.getColumnIndexOrThrow("msg_box_jump_schema");
                    int _cursorIndexOfMsgBoxEventInfo = _cursor.getColumnIndexOrThrow("msg_box_event_info");
                    int _cursorIndexOfMsgBoxType = _cursor.getColumnIndexOrThrow("msg_box_type");
                    int _cursorIndexOfMsgSummary = _cursor.getColumnIndexOrThrow("msg_summary");
                    int _cursorIndexOfMsgCount = _cursor.getColumnIndexOrThrow("msg_count");
                    int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msg_time");
                    int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_top");
                    int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
                    int _cursorIndexOfNotifyType = _cursor.getColumnIndexOrThrow("notify_type");
                    int _cursorIndexOfMsgBoxState = _cursor.getColumnIndexOrThrow("msg_box_state");
                    int _cursorIndexOfExtData = _cursor.getColumnIndexOrThrow("ext_data");
                    int _cursorIndexOfExtData2 = _cursor.getColumnIndexOrThrow("ext_data2");
                    int _cursorIndexOfExtData3 = _cursor.getColumnIndexOrThrow("ext_data3");
                    int _cursorIndexOfExtData4 = _cursor.getColumnIndexOrThrow("ext_data4");
                    List<MessageBoxItem> list = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        MessageBoxItem _item = new MessageBoxItem();
                        _item.msg_box_code = _cursor.getString(_cursorIndexOfMsgBoxCode);
                        _item.msg_box_planes = _cursor.getInt(_cursorIndexOfMsgBoxPlanes);
                        _item.msg_box_name = _cursor.getString(_cursorIndexOfMsgBoxName);
                        _item.msg_box_icon = _cursor.getString(_cursorIndexOfMsgBoxIcon);
                        _item.msg_box_jump_schema = _cursor.getString(_cursorIndexOfMsgBoxJumpSchema);
                        _item.msg_box_event_info = _cursor.getString(_cursorIndexOfMsgBoxEventInfo);
                        _item.msg_box_type = _cursor.getInt(_cursorIndexOfMsgBoxType);
                        _item.msg_summary = _cursor.getString(_cursorIndexOfMsgSummary);
                        _item.msg_count = _cursor.getInt(_cursorIndexOfMsgCount);
                        _item.msg_time = _cursor.getLong(_cursorIndexOfMsgTime);
                        _item.is_top = _cursor.getInt(_cursorIndexOfIsTop);
                        _item.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
                        _item.notify_type = _cursor.getInt(_cursorIndexOfNotifyType);
                        _item.msg_box_state = _cursor.getInt(_cursorIndexOfMsgBoxState);
                        _item.ext_data = _cursor.getString(_cursorIndexOfExtData);
                        _item.ext_data2 = _cursor.getString(_cursorIndexOfExtData2);
                        _item.ext_data3 = _cursor.getInt(_cursorIndexOfExtData3);
                        _item.ext_data4 = _cursor.getLong(_cursorIndexOfExtData4);
                        list.add(_item);
                    }

                    items = list;
                } finally {
                    _cursor.close();
                }

                return items;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public int sumUnreadCount() {
        String _sql = "SELECT sum(msg_count) FROM MessageBoxItem WHERE notify_type = 2 AND msg_count > 0 AND is_delete = 0 AND msg_box_code NOT IN (SELECT msg_box_code FROM MessageBoxItem WHERE length(ext_data) > 0 AND ext_data <> \'0\' AND msg_box_type = 1)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.database.query(_statement);

        int count;
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }

            count = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return count;
    }

    @Override
    public int countUnnotified() {
        String _sql = "SELECT COUNT(*) FROM MessageBoxItem WHERE notify_type = 1 AND msg_count = 0 AND is_delete = 0";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.database.query(_statement);

        int count;
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }

            count = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return count;
    }
}
