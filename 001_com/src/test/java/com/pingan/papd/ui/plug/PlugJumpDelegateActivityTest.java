package com.pingan.papd.ui.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pingan.gateway.stub.GatewayServer;
import com.pingan.plugin.question_v3.QuickInquiryActivity;
import com.ryg.dynamicload.DLProxyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plugin jump as the app starts it, on a fresh install: the question_v3 plugin comes from what
 * the app holds (plugin.profile, question_v3.apk), its quick-inquiry page runs in the host's proxy,
 * and the page's label requests reach the gateway through the host's delegate.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugJumpDelegateActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void jumpOpensTheQuestionPluginTheAppHolds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugJumpDelegateActivity.class)
                .putExtra("params", "{\"a\":\"Android_PAPD_question_v3\","
                        + "\"c\":\"com.pingan.plugin.question_v3.QuickInquiryActivity\"}");
        PlugJumpDelegateActivity jump = Robolectric.buildActivity(PlugJumpDelegateActivity.class, intent).setup().get();

        Intent started = shadowOf(jump).getNextStartedActivityForResult().intent;
        assertEquals(DLProxyActivity.class.getName(), started.getComponent().getClassName());
        DLProxyActivity proxy = Robolectric.buildActivity(DLProxyActivity.class, started).setup().get();
        assertTrue(proxy.getRemoteActivity() instanceof QuickInquiryActivity);
        assertFalse(proxy.isFinishing());
        long end = System.currentTimeMillis() + 10000;
        while (server.store().calls("labelOperation.getLablesByDominAndCategory").size() < 2
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, server.store().calls("labelOperation.getLablesByDominAndCategory").size());
    }
}
