package com.pingan.papd.health.homepage.widget.healthheaderline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The headline widget of the health home (channel type APP_HEALTH): its tabs are the channels that
 * the gateway gives the route, and the shown tab lists the headlines recommended for the health
 * home's scene in that channel.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadLineHealthViewTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theWidgetShowsTheRoutesChannelsAsTabsAndTheFirstChannelsHeadlines() throws Exception {
        PapdHealthHandlers.putHeadlineChannels(server.store(), "APP_HEALTH", new JsonParser().parse("["
                + "{\"id\":7,\"name\":\"推荐\",\"code\":\"rec\"},{\"id\":8,\"name\":\"养生\",\"code\":\"care\"}]")
                .getAsJsonArray());
        PapdMedicalHandlers.putRecommendHeadline(server.store(), "REC_APP_HOME", 1, "春季养肝", "http://127.0.0.1/1.png");
        PapdMedicalHandlers.putRecommendHeadline(server.store(), "REC_APP_HOME", 2, "睡眠与健康", "http://127.0.0.1/2.png");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HeadLineHealthView widget = new HeadLineHealthView(activity, null);
        activity.setContentView(widget);
        widget.startLoading(false);
        idleFor(3000);

        View tabs = widget.findViewById(R.id.tab_indicator);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        List<String> tabTexts = new ArrayList<>();
        collectTexts(tabs, tabTexts);
        assertEquals("[推荐, 养生]", tabTexts.toString());

        List<String> texts = new ArrayList<>();
        collectTexts(widget.findViewById(R.id.pager), texts);
        assertTrue(texts.toString(), texts.contains("春季养肝"));
        assertTrue(texts.toString(), texts.contains("睡眠与健康"));
        Map<String, String> call = server.store().calls("headline.getRecommendInfoList").get(0);
        assertEquals("7", call.get("channelId"));
        assertEquals("APP_HEALTH", call.get("routeCode"));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
