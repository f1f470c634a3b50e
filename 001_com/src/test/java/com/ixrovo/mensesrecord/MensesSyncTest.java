package com.ixrovo.mensesrecord;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.ServiceProvider;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.mensesrecord.data.PeriodDBProvider;
import com.ixrovo.mensesrecord.db.DBHelper;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.mensesrecord.utils.MensesTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The period tracker's start (MainActivityHealth: MensesTools.setDatabase, MensesTools.init): the
 * first sync copies the unsynced rows of the app's old database into the period database and
 * uploads them; rows the server took are marked synced, rows it refused stay unsynced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MensesSyncTest {

    private final List<String> calls = new ArrayList<>();
    private boolean serverAccepts;

    @After
    public void tearDown() {
        ServiceManager.get().injectServiceProvider(null);
    }

    private void fakeServer() {
        ServiceManager.get().injectServiceProvider(new ServiceProvider() {
            @Override
            public NetworkService getNetworkService() {
                return new NetworkService() {
                    @Override
                    public <T> void sendRequest(Context context, String path, Map<String, String> params, int method,
                                                Class<T> clazz, OnResponseListener onResponseListener) {
                        calls.add(path);
                        onResponseListener.onComplete(serverAccepts, null, serverAccepts ? 200 : 500, "");
                    }

                    @Override
                    public void sendRequest(String url) {
                    }

                    @Override
                    public void sendRequest(String url, Map<String, String> header) {
                    }

                    @Override
                    public <T> void sendRequestReturnInIO(Context context, String path, Map<String, String> params,
                                                          int method, Class<T> clazz, OnResponseListener onResponseListener) {
                        sendRequest(context, path, params, method, clazz, onResponseListener);
                    }
                };
            }
        });
    }

    private static SQLiteDatabase legacyDatabase(Context context) {
        SQLiteDatabase db = new DBHelper(context, "papd.db", 14).getWritableDatabase();
        db.execSQL("CREATE TABLE t_period_basic_v2 (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER,"
                + " personId INTEGER DEFAULT 0, period_sync INTEGER, period_cycle INTEGER, period_len INTEGER,"
                + " last_start_day INTEGER)");
        db.execSQL("CREATE TABLE t_period_record (id INTEGER PRIMARY KEY AUTOINCREMENT, recordID INTEGER,"
                + " userId INTEGER, menStart INTEGER, menEnd INTEGER, periodLen INTEGER, jsonContent TEXT,"
                + " recordDate INTEGER, sync INTEGER, personId INTEGER DEFAULT 0)");
        db.execSQL("INSERT INTO t_period_basic_v2 (user_id, personId, period_sync, period_cycle, period_len, last_start_day)"
                + " VALUES (0, 0, 0, 30, 6, 1700000000000)");
        db.execSQL("INSERT INTO t_period_record (recordID, userId, menStart, menEnd, periodLen, jsonContent, recordDate, sync, personId)"
                + " VALUES (0, 0, 1, 0, 6, '{}', 1700000000000, 0, 0)");
        db.execSQL("INSERT INTO t_period_record (recordID, userId, menStart, menEnd, periodLen, jsonContent, recordDate, sync, personId)"
                + " VALUES (7, 0, 0, 1, 6, '{}', 1700400000000, 1, 0)");
        return db;
    }

    @Test
    public void firstSyncMovesUnsyncedRowsAndMarksWhatTheServerTook() {
        Application app = RuntimeEnvironment.getApplication();
        fakeServer();
        serverAccepts = false;

        MensesTools.setDatabase(app, legacyDatabase(app));
        MensesTools.init(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(SyncMensesDataService.ACTION_FIRST_SYNC, started.getAction());
        assertEquals(14, started.getIntExtra("db_version", 0));

        Robolectric.buildIntentService(SyncMensesDataService.class, started).handleIntent();

        PeriodDBProvider provider = PeriodDBProvider.getInstance(app);
        List<PeriodBaseInfo> infos = provider.getBaseInfoList(0);
        assertEquals(1, infos.size());
        assertEquals(30, infos.get(0).periodCycle);
        // only the unsynced record was copied, and the refused upload leaves it unsynced
        List<PeriodRecordEntity> unsynced = provider.getRecordsInRange(0, 0);
        assertEquals(1, unsynced.size());
        assertEquals(1700000000000L, (long) unsynced.get(0).getRecordDate());
        assertTrue(calls.contains("covergirl.initMensesBasicV2"));
        assertTrue(calls.contains("covergirl.batchAddHealthRecordV2"));
        assertEquals(0, provider.getBaseInfoList(0).get(0).periodSync);

        // the next local sync (after a record changes) uploads it again; this time the server takes it
        serverAccepts = true;
        MensesTools.onRecordChanged(app);
        Intent local = shadowOf(app).getNextStartedService();
        assertEquals(SyncMensesDataService.ACTION_SYNC_LOCAL, local.getAction());
        Robolectric.buildIntentService(SyncMensesDataService.class, local).handleIntent();
        assertEquals(0, provider.getRecordsInRange(0, 0).size());
        assertEquals(1, provider.getBaseInfoList(0).get(0).periodSync);
    }
}
