package com.pingan.papd.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pingan.gateway.stub.GatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old login screen's QQ sign-in: with QQ's token (the answer the QQ SDK hands the screen's
 * listener) the screen asks whether the account has a number bound; an account without one goes on
 * to bind a number.
 */
@RunWith(RobolectricTestRunner.class)
public class JKLoginOpenIdTest {
    private GatewayServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aQqAccountWithoutANumberGoesOnToBindOne() throws Exception {
        server = GatewayServer.startForApp();
        JKLoginActivity screen = Robolectric.buildActivity(JKLoginActivity.class).setup().get();
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // what the screen opened on its own
        }

        screen.qqListener.onComplete(new org.json.JSONObject("{\"ret\":0,\"access_token\":\"qq-token-1\"}"));
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while ((next = shadowOf(screen).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(next);
        assertEquals(BindPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("QQ", next.getStringExtra("key_channel_type"));
        assertEquals("qq-token-1", server.store().calls("user.isExistOpenId").get(0).get("code"));
    }
}
