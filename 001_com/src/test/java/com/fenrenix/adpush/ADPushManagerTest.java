package com.fenrenix.adpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenrenix.adpush.util.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The push SDK's message entry: a push message handed to ADPushManager reaches the host app as a
 * broadcast to its own package with the message's JSON; no message, no broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ADPushManagerTest {

    @Test
    public void pushMessageIsBroadcastToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject message = new JSONObject().put("title", "Health tip").put("url", "pajk://home");

        assertFalse(ADPushManager.handlePushMessage(app, null));
        assertTrue(ADPushManager.handlePushMessage(app, message));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent intent = sent.get(0);
        assertEquals(AppUtils.ACTION_MESSAGE, intent.getAction());
        assertEquals(app.getPackageName(), intent.getPackage());
        assertEquals("Health tip", new JSONObject(intent.getStringExtra(AppUtils.EXTRA_MESSAGE)).getString("title"));
    }
}
