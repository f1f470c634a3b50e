package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreRoutedHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The old sign-up's info collection: a nickname and an invite code that the gateway knows lead on
 * to the tag step with that code.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoCollectionInviteCodeTest {
    private GatewayServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aKnownInviteCodeLeadsToTheTagStep() throws Exception {
        server = GatewayServer.startForApp();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        PapdCoreRoutedHandlers.putInviteCode(server.store(), "JKH2024");

        InfoCollectionActivity screen = Robolectric.buildActivity(InfoCollectionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_nick_name)).setText("王立");
        ((EditText) screen.findViewById(R.id.et_invite_code)).setText("JKH2024");
        screen.findViewById(R.id.btn_next_step).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TagCollectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JKH2024", server.store().calls("hm.validateFillCode").get(0).get("fillCode"));
    }
}
