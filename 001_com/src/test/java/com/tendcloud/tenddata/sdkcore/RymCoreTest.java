package com.tendcloud.tenddata.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.tendcloud.tenddata.sdk.TCAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TCAgent's own core (the RYM analytics core of this package, which the anydoor module starts
 * through TCAgent.init with its app key): init opens a session, and a page end that a screen
 * reports through TCAgent is recorded under it in the core's event store.
 */
@RunWith(RobolectricTestRunner.class)
public class RymCoreTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    }

    private String sessionKey() {
        return app.getSharedPreferences("SkyEyeRYMpref_longtime", 0).getString("SkyEyeRYMpref.session.key", null);
    }

    /** the label and session of the recorded event with this id, or null */
    private String[] recorded(String eventId) {
        if (!app.getDatabasePath("SkyEyeRYM.db").exists()) {
            return null;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("SkyEyeRYM.db").getPath(), null,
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
    public void pageEndThroughTCAgentIsRecordedUnderTheCoresSession() throws Exception {
        TCAgent.init(app, "ad-rymapp", "test");
        for (int i = 0; i < 100 && sessionKey() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("init opens a session of the core", sessionKey());
        // the app id keeps the part after the dash
        assertEquals("rymapp", SdkConfig.appId);

        TCAgent.onPageEnd(app, "HealthHome");
        String[] event = null;
        for (int i = 0; i < 100 && event == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            event = recorded("__page_end");
        }
        assertNotNull("the page end is recorded", event);
        assertEquals("HealthHome", event[0]);
        assertEquals(sessionKey(), event[1]);
    }

    @Test
    public void anEventReachesTheSubscriberOfItsSupertype() {
        final List<Object> received = new ArrayList<>();
        EventBus.getInstance().register(new Subscriber<Number>() {
            @Override
            public void onEvent(Number event) {
                received.add(event);
            }
        });
        EventBus.getInstance().post(42);
        assertEquals(Collections.<Object>singletonList(42), received);
    }
}
