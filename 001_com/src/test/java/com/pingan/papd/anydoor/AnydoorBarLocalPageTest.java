package com.pingan.papd.anydoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.grayupgrade.PAJKGrayUpgrade;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The AnyDoor bar switched on by the grey answer of snatch.getGrayUpgradeInfo: on the health home
 * the bar's view opens its local page (preanydoor/index.html of the app's assets) at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AnydoorBarLocalPageTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        BaseHandlers.putConfig(server.store(), "snatch.getGrayUpgradeInfo", "{\"enable-rym-proxy\":{\"status\":true}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBarOpensItsLocalPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PAJKGrayUpgrade.getInstance().fetchGraySettings(app);
        long end = System.currentTimeMillis() + 10000;
        while (!PAJKAnydoor.isRymProxyEnabled(app) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        MainActivityHealth home = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_tab1).performClick();
        home.findViewById(R.id.tv_tab0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WebView local = ReflectionHelpers.getField(PAJKAnydoor.getInstance().getView(), "mLocalWebView");
        String url = shadowOf(local).getLastLoadedUrl();
        assertEquals("file:///android_asset/preanydoor/index.html", url);
        try (InputStream page = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<body"));
        }
    }
}
