package com.ixrovo.eventanalysis.autoevent.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.common.EventCacheManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Page-load collection of the screens' base activity: the first focus of a freshly created page
 * is collected while collection is on; with no upload address the event is kept in the
 * "autoevent.cache" file for a later upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoEventActivityTest {

    public static class PageActivity extends AutoEventActivity {
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        EventAnalysisManager.initialized = false;
        EventAnalysisManager.uploadEnabled = false;
        EventAnalysisManager.appId = null;
    }

    private boolean waitForCache() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (EventCacheManager.hasCache(context, "autoevent.cache")) {
                return true;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return false;
    }

    @Test
    public void pageLoadIsCollectedOnFirstFocus() throws Exception {
        EventAnalysisManager.loadEventConfig(context);
        EventAnalysisManager.uploadEnabled = true;
        EventAnalysisManager.appId = null;

        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        controller.windowFocusChanged(true);

        assertTrue(waitForCache());
        JSONArray cached = EventCacheManager.readCache(context, "autoevent.cache");
        assertTrue(cached.toString().contains(PageActivity.class.getName()));
    }

    @Test
    public void nothingIsCollectedBeforeTheConfigIsLoaded() throws Exception {
        EventAnalysisManager.initialized = false;
        EventAnalysisManager.uploadEnabled = true;

        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        controller.windowFocusChanged(true);

        assertFalse(waitForCache());
    }
}
