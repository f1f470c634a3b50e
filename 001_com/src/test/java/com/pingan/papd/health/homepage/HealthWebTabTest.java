package com.pingan.papd.health.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pajkenvirenment.parseconfig.entity.ConfigEntity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web tabs of MainActivityHealth (headline and store): selecting the tab shows a
 * HealthWebTabFragment whose web view loads the page that the app's config names for the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthWebTabTest {
    private GatewayServer server;
    private String headlinePage;
    private String storePage;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        headlinePage = "http://127.0.0.1:" + server.port() + "/h5/headline/index.html";
        storePage = "http://127.0.0.1:" + server.port() + "/h5/store/index.html?from=app";
        putConfig("HealthHeadLineHomeURL", headlinePage);
        putConfig("StoreNew", storePage);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void putConfig(String key, String content) {
        ConfigEntity config = new ConfigEntity();
        config.configKey = key;
        config.content = content;
        EnvWrapper.putConfig(config);
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** the web tab that the pager shows now (the pager marks its page visible to the user) */
    private static HealthWebTabFragment shownWebTab(MainActivityHealth activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthWebTabFragment && f.getUserVisibleHint()) {
                return (HealthWebTabFragment) f;
            }
        }
        return null;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void selectingAWebTabLoadsTheTabsPageFromTheConfig() throws Exception {
        MainActivityHealth activity = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        idleFor(1000);

        activity.findViewById(R.id.tv_tab1).performClick();
        idleFor(500);
        assertEquals(1, activity.getCurrentTabIndex());
        HealthWebTabFragment headline = shownWebTab(activity);
        assertNotNull(headline);
        WebView headlineView = findWebView(headline.getView());
        assertNotNull(headlineView);
        // the headline page is marked as opened from the tab
        assertEquals(headlinePage + "?business=tab", shadowOf(headlineView).getLastLoadedUrl());

        activity.findViewById(R.id.tv_tab2).performClick();
        idleFor(500);
        assertEquals(2, activity.getCurrentTabIndex());
        HealthWebTabFragment store = shownWebTab(activity);
        assertNotNull(store);
        WebView storeView = findWebView(store.getView());
        assertEquals(storePage, shadowOf(storeView).getLastLoadedUrl());
    }
}
