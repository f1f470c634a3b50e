package com.ixrovo.eventanalysis.manualevent;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixrovo.eventanalysis.common.EventCacheManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The task that uploads a batch of manual events: the events it was given go to the uploader,
 * which keeps them in its cache file when they cannot be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualEventUploadTaskTest {

    @Test
    public void theTaskUploadsTheEventsItWasGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ManualEventInfo> events = new ArrayList<>();
        events.add(new ManualEventInfo(1000L, "click_buy", "home", null));

        new ManualEventUploadTask(events, app).run();

        String sent = "";
        for (int i = 0; i < 250 && !sent.contains("click_buy"); i++) {
            Thread.sleep(20);
            JSONArray cache = EventCacheManager.readCache(app, "autoevent.cache");
            sent = String.valueOf(cache);
        }
        assertTrue("the events never reached the uploader: " + sent, sent.contains("click_buy"));
    }
}
