/*
 * Carries out ITrafficData against a RoomDatabase. Three adapters, built once in the constructor,
 * hold the insert, delete and update SQL and bind a TrafficData's fields to it. Every write runs
 * in its own transaction, which is committed only if the adapter returns normally. Each read
 * acquires a RoomSQLiteQuery, looks up column indexes by name, copies rows into new TrafficData
 * objects, and closes the cursor and releases the statement in a finally block. machineReboot is
 * stored as 0 or 1 and read back as true for any nonzero value.
 */
package com.pingan.papd.trafficstatus.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pingan.papd.trafficstatus.entity.TrafficData;

import java.util.ArrayList;
import java.util.List;

public class ITrafficData_Impl implements ITrafficData {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public ITrafficData_Impl(RoomDatabase root) {
        this.database = root;
        this.insertAdapter = new EntityInsertionAdapter<TrafficData>(root) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an unsaved TrafficData lets the
                // table pick its id. A nonzero id is inserted as given, and OR ABORT makes a
                // constraint clash throw instead of overwriting.
                return "INSERT OR ABORT INTO `visit_pajkapp_page_trafficdata`(`id`,`date`,`rxTotal`,`txTotal`,`rxMobile`,`txMobile`,`machineReboot`,`networkType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrafficData value) {
                // The bind order must match the column list in createQuery: 1 is id, 2 is date, 3
                // to 6 are the four counters, 7 is machineReboot and 8 is networkType. Null
                // strings bind as SQL NULL.
                stmt.bindLong(1, (long) value.id);
                if (value.date == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.date);
                }
                stmt.bindLong(3, value.rxTotal);
                stmt.bindLong(4, value.txTotal);
                stmt.bindLong(5, value.rxMobile);
                stmt.bindLong(6, value.txMobile);
                stmt.bindLong(7, (long) (value.machineReboot==false?0:1));
                if (value.networkType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.networkType);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TrafficData>(root) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone, so only value.id matters; an id that matches no
                // row deletes nothing.
                return "DELETE FROM `visit_pajkapp_page_trafficdata` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrafficData value) {
                stmt.bindLong(1, (long) value.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TrafficData>(root) {
            @Override
            public String createQuery() {
                // Takes nine parameters: the eight columns in insert order, then the id again for
                // the WHERE clause. Both ids are bound from the same value, so the key stays
                // unchanged and rows are found by id only.
                return "UPDATE OR ABORT `visit_pajkapp_page_trafficdata` SET `id` = ?,`date` = ?,`rxTotal` = ?,`txTotal` = ?,`rxMobile` = ?,`txMobile` = ?,`machineReboot` = ?,`networkType` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrafficData value) {
                stmt.bindLong(1, (long) value.id);
                if (value.date == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.date);
                }
                stmt.bindLong(3, value.rxTotal);
                stmt.bindLong(4, value.txTotal);
                stmt.bindLong(5, value.rxMobile);
                stmt.bindLong(6, value.txMobile);
                stmt.bindLong(7, (long) (value.machineReboot==false?0:1));
                if (value.networkType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.networkType);
                }
                stmt.bindLong(9, (long) value.id);
            }
        };

    }

    @Override
    public void insert(TrafficData... trafficData) {
        // beginTransaction before the try pairs with endTransaction in finally on every path. If
        // insert throws, setTransactionSuccessful is skipped and the whole batch is rolled back,
        // so either all given rows are inserted or none are.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(trafficData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(TrafficData trafficData) {
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(trafficData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(TrafficData... trafficData) {
        this.database.beginTransaction();
        try {
            // handleMultiple updates each argument in turn inside the one transaction, so a
            // failure on any row undoes the earlier ones.
            this.updateAdapter.handleMultiple(trafficData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public TrafficData findByDate(String inputDate) {
        TrafficData _result;
        // z starts true and is cleared only when the stored machineReboot is 0, which gives the
        // same mapping as the != 0 test in getAll.
        boolean z = true;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM visit_pajkapp_page_trafficdata WHERE date = ?", 1);
        // A null date binds NULL, and because date = NULL is never true in SQL, that call returns
        // null.
        if (inputDate == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, inputDate);
        }
        Cursor _cursor = this.database.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column,
            // so the query fails rather than reading a wrong index.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfRxTotal = _cursor.getColumnIndexOrThrow("rxTotal");
            int _cursorIndexOfTxTotal = _cursor.getColumnIndexOrThrow("txTotal");
            int _cursorIndexOfRxMobile = _cursor.getColumnIndexOrThrow("rxMobile");
            int _cursorIndexOfTxMobile = _cursor.getColumnIndexOrThrow("txMobile");
            int _cursorIndexOfMachineReboot = _cursor.getColumnIndexOrThrow("machineReboot");
            int _cursorIndexOfNetworkType = _cursor.getColumnIndexOrThrow("networkType");
            // Only the first matching row is read; when several rows share a date, the query does
            // not fix which one comes first, and no match returns null.
            if (_cursor.moveToFirst()) {
                _result = new TrafficData();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.date = _cursor.getString(_cursorIndexOfDate);
                _result.rxTotal = _cursor.getLong(_cursorIndexOfRxTotal);
                _result.txTotal = _cursor.getLong(_cursorIndexOfTxTotal);
                _result.rxMobile = _cursor.getLong(_cursorIndexOfRxMobile);
                _result.txMobile = _cursor.getLong(_cursorIndexOfTxMobile);
                if (_cursor.getInt(_cursorIndexOfMachineReboot) == 0) {
                    z = false;
                }
                _result.machineReboot = z;
                _result.networkType = _cursor.getString(_cursorIndexOfNetworkType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // This finally block also runs after the return above, so the cursor and statement are
            // freed even when reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public TrafficData getLatest() {
        TrafficData _result;
        boolean z = true;
        // Returns the row with the highest id, or null for an empty table.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM visit_pajkapp_page_trafficdata order by id desc limit 1", 0);
        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfRxTotal = _cursor.getColumnIndexOrThrow("rxTotal");
            int _cursorIndexOfTxTotal = _cursor.getColumnIndexOrThrow("txTotal");
            int _cursorIndexOfRxMobile = _cursor.getColumnIndexOrThrow("rxMobile");
            int _cursorIndexOfTxMobile = _cursor.getColumnIndexOrThrow("txMobile");
            int _cursorIndexOfMachineReboot = _cursor.getColumnIndexOrThrow("machineReboot");
            int _cursorIndexOfNetworkType = _cursor.getColumnIndexOrThrow("networkType");
            if (_cursor.moveToFirst()) {
                _result = new TrafficData();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.date = _cursor.getString(_cursorIndexOfDate);
                _result.rxTotal = _cursor.getLong(_cursorIndexOfRxTotal);
                _result.txTotal = _cursor.getLong(_cursorIndexOfTxTotal);
                _result.rxMobile = _cursor.getLong(_cursorIndexOfRxMobile);
                _result.txMobile = _cursor.getLong(_cursorIndexOfTxMobile);
                if (_cursor.getInt(_cursorIndexOfMachineReboot) == 0) {
                    z = false;
                }
                _result.machineReboot = z;
                _result.networkType = _cursor.getString(_cursorIndexOfNetworkType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<TrafficData> getAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM visit_pajkapp_page_trafficdata", 0);
        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfRxTotal = _cursor.getColumnIndexOrThrow("rxTotal");
            int _cursorIndexOfTxTotal = _cursor.getColumnIndexOrThrow("txTotal");
            int _cursorIndexOfRxMobile = _cursor.getColumnIndexOrThrow("rxMobile");
            int _cursorIndexOfTxMobile = _cursor.getColumnIndexOrThrow("txMobile");
            int _cursorIndexOfMachineReboot = _cursor.getColumnIndexOrThrow("machineReboot");
            int _cursorIndexOfNetworkType = _cursor.getColumnIndexOrThrow("networkType");
            // The list is sized from getCount and filled by moveToNext starting before the first
            // row; an empty table gives an empty list, never null.
            List<TrafficData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                TrafficData _item = new TrafficData();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.date = _cursor.getString(_cursorIndexOfDate);
                _item.rxTotal = _cursor.getLong(_cursorIndexOfRxTotal);
                _item.txTotal = _cursor.getLong(_cursorIndexOfTxTotal);
                _item.rxMobile = _cursor.getLong(_cursorIndexOfRxMobile);
                _item.txMobile = _cursor.getLong(_cursorIndexOfTxMobile);
                _item.machineReboot = _cursor.getInt(_cursorIndexOfMachineReboot) != 0;
                _item.networkType = _cursor.getString(_cursorIndexOfNetworkType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
