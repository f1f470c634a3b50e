package com.tendcloud.tenddata.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.ui.activities.JKLogoActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The analytics agent as the screens drive it: once TCAgent is initialised (as the anydoor
 * module does it), the launcher screen's start event goes through TCAgent, the tree's SDK
 * (AgentProxy, Analytics, the processing thread, EventRecorder) and is recorded under the open
 * session in the device's event store.
 */
@RunWith(RobolectricTestRunner.class)
public class TCAgentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        GatewayServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        UserInfoUtil.setPrivacyAgreed(app);
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPreferenceUtil.putBoolean(app, "default_settings", "key_first_start_app", false);
        // the server switch that lets the launcher report through TCAgent
        SharedPreferenceUtil.putString(app, "others", "enable_keji_tcagent", "{\"enabledFlag\":true}");
    }

    private String sessionKey() {
        return app.getSharedPreferences("SkyEyeKPLpref_longtime", 0).getString("SkyEyeKPLpref.session.key", null);
    }

    /** The label and session of the recorded event with this id, or null. */
    private String[] recorded(String eventId) {
        if (!app.getDatabasePath("SkyEyeKPL.db").exists()) {
            return null;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("SkyEyeKPL.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT label, session FROM events WHERE event_id = ?", new String[]{eventId})) {
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : null;
        } catch (RuntimeException noTableYet) {
            return null;
        } finally {
            db.close();
        }
    }

    @Test
    public void launcherStartEventIsRecordedUnderTheSession() throws Exception {
        TCAgent.init(app, "kpl-app", "test");
        // the session start is a delayed message of the SDK's thread: the clock moves on
        for (int i = 0; i < 100 && sessionKey() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertNotNull("a session is opened by init", sessionKey());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, JKLogoActivity.class);
        Robolectric.buildActivity(JKLogoActivity.class, launch).setup();

        String[] event = null;
        for (int i = 0; i < 100 && event == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            event = recorded("设备$用户信息");
        }
        assertNotNull("the launcher's start event is recorded", event);
        assertEquals("启动", event[0]);
        assertEquals(sessionKey(), event[1]);
    }
}
