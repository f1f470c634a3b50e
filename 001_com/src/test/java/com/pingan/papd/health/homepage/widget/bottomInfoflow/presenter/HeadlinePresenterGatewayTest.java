package com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
import com.pingan.papd.bridge.BuildConfigBridge;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Headline_HeadlineChannelListVO;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.IInfoFlowBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.InfoFlowBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The headline tab of the health home's bottom info flow: its presenter asks the gateway stand-in
 * for the channels of the home's topic route, hands them to the tab page as tabs, then loads the
 * first channel's first page of items; later pages are asked for by number.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlinePresenterGatewayTest {
    private GatewayServer server;

    /** The tab page as the presenter sees it. */
    private static class TabPage implements InfoFlowBaseView {
        List<HeadTabItemBaseInfo> tabs;
        final List<List<IInfoFlowBaseInfo>> itemLoads = new ArrayList<>();
        final List<Boolean> hasMore = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void onTabsLoaded(List<HeadTabItemBaseInfo> tabItemDataList) {
            tabs = tabItemDataList;
        }

        @Override
        public void onItemsLoaded(List<IInfoFlowBaseInfo> items, boolean more) {
            itemLoads.add(items == null ? null : new ArrayList<>(items));
            hasMore.add(more);
        }

        @Override
        public void onAdLoaded(ADNewModel.Api_ADROUTER_AdAppResponse ad) {
        }

        @Override
        public void onError(String errorMessage) {
            errors.add(errorMessage);
        }

        @Override
        public void onLoadFinished(String requestKey, boolean isOffline) {
            errors.add(requestKey);
        }

        @Override
        public void onTabSelected(HeadTabItemBaseInfo info) {
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        // the environment (release, pre, test) is read from the app's build config bridge
        if (BridgeManager.getInstance().getEnvProvider() == null) {
            BridgeManager.getInstance().register(BuildConfigBridge.getInstance());
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject channel(long id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        c.addProperty("code", "C" + id);
        return c;
    }

    private static JsonArray items(int count) {
        JsonArray items = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", i);
            item.addProperty("title", "话题" + i);
            item.addProperty("link", "https://h5.example/topic/" + i);
            items.add(item);
        }
        return items;
    }

    private static void waitFor(TabPage page, int loads) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (page.itemLoads.size() < loads && page.errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void channelsBecomeTabsAndTheFirstChannelsItemsFollowPageByPage() throws Exception {
        JsonArray channels = new JsonArray();
        channels.add(channel(7, "减肥"));
        channels.add(channel(8, "睡眠"));
        PapdHealthHandlers.putHeadlineChannels(server.store(), "APP_HEALTH_TOPIC", channels);
        PapdHealthHandlers.putHeadlineChannelItems(server.store(), "7", items(12));

        TabPage page = new TabPage();
        HeadlinePresenter presenter = new HeadlinePresenter();
        presenter.attachView(page);
        presenter.loadData(false, null);
        waitFor(page, 1);

        assertTrue(page.errors.isEmpty());
        assertEquals(2, page.tabs.size());
        assertEquals("减肥", page.tabs.get(0).name);
        assertEquals("8", page.tabs.get(1).code);
        assertEquals(1, page.itemLoads.size());
        assertEquals(10, page.itemLoads.get(0).size());
        assertEquals("话题1", ((Api_Headline_HeadlineChannelListVO.HeadlineChannel) page.itemLoads.get(0).get(0)).title);
        assertTrue(page.hasMore.get(0));

        // the next page is added to the first
        presenter.loadItemsPage(2, page.tabs.get(0));
        waitFor(page, 2);
        assertEquals(12, page.itemLoads.get(1).size());
        assertFalse(page.hasMore.get(1));

        List<Map<String, String>> calls = server.store().calls("headline.getRecommendChannelList");
        assertEquals("7", calls.get(0).get("channelId"));
        assertEquals("2", calls.get(1).get("pageNo"));
        assertEquals("true", server.store().calls("headline.getChannelsByRoute").get(0).get("needChanelUrl"));
    }
}
