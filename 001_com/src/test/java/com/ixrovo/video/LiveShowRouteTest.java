package com.ixrovo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.ShowGoodsActivity;
import com.pingan.config.ConfigSync;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.gateway.stub.handlers.RnVideoPluginHandlers;
import com.ixrovo.video.launcher.scheme.IMediaSchemeRegister;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Live show. The home banner "WEBCAST_HOT_TAB" opens the live-show home, an H5 page whose address
 * is the system config LiveShowHomeURL that the gateway serves (sims.getNewSystemConfig).
 * The live room's goods panel: the live plugin's showGoods scheme (IMediaSchemeRegister) opens
 * ShowGoodsActivity, whose panel asks the gateway for the room's goods (adRouter.getAdGoodsList)
 * and lists them; adding a single-stock item to the cart goes to piggy.addToCart. Tapping a good
 * leaves the room for the good's page (the overlay permission for the floating video is held).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShowRouteTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private ShowGoodsActivity openRoomGoods(long roomId) {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        String content = "{\"bizId\":\"" + roomId + "\",\"bizType\":\"1\",\"outBizType\":\"zbgw\",\"source\":\"live\"}";
        IMediaSchemeRegister.gotoShowGoods(room, null, "pajk://showGoods?content=" + Uri.encode(content));
        Intent started = shadowOf(room).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ShowGoodsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ShowGoodsActivity.class, started).setup().get();
    }

    @Test
    public void liveShowHomeBannerOpensTheHomePageTheGatewayConfigNames() throws Exception {
        String homeUrl = "http://127.0.0.1:" + server.port() + "/live/home.html";
        JsonObject item = new JsonObject();
        item.addProperty("configKey", "LiveShowHomeURL");
        item.addProperty("configValue", "{\"Type\":\"link\",\"Content\":\"" + homeUrl + "\"}");
        item.addProperty("domain", 0);
        JsonObject whiteList = new JsonObject();
        whiteList.addProperty("configKey", "AutoAnalyticsRNWhiteList");
        whiteList.addProperty("configValue", "{\"Content\":\"{\\\"android\\\":[]}\"}");
        whiteList.addProperty("domain", 0);
        JsonArray items = new JsonArray();
        items.add(item);
        items.add(whiteList);
        JsonObject record = new JsonObject();
        record.add("value", items);
        server.store().put("systemConfig", "0", record);

        ConfigSync.newInstance().fetchConfig(app, 0, "nogrey", "", false);
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return EnvWrapper.getConfigContent("LiveShowHomeURL") != null;
            }
        });

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RCShowcase banner = new RCShowcase();
        banner.operation = "WEBCAST_HOT_TAB";
        OperationClickManager.handleShowcaseClick(home, banner);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(homeUrl, started.getStringExtra("web_url"));
    }

    @Test
    public void showGoodsSchemeListsTheGoodsOfTheRoom() throws Exception {
        RnVideoPluginHandlers.putAdGood(server.store(), 1, 7001, 11, 5, "血压计", "199.00", 1);
        RnVideoPluginHandlers.putAdGood(server.store(), 1, 7001, 12, 5, "体温枪", "89.00", 3);
        RnVideoPluginHandlers.putAdGood(server.store(), 1, 7002, 13, 5, "别的直播间的商品", "9.00", 1);

        ShowGoodsActivity activity = openRoomGoods(7001);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.plist);
        final TextView total = (TextView) activity.findViewById(R.id.tv_all_products);
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return list.getVisibility() == View.VISIBLE && total.getText().length() > 0;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertEquals(app.getString(R.string.ls_video_shopping_total_goods, 2), total.getText().toString());
        assertTrue(shown.toString(), shown.contains("血压计"));
        assertTrue(shown.toString(), shown.contains("体温枪"));
        assertTrue(shown.toString(), !shown.contains("别的直播间的商品"));
        assertEquals("{\"bizType\":1,\"bizId\":7001,\"outBizType\":\"zbgw\",\"pageNo\":1,\"pageSize\":10}",
                server.store().calls("adRouter.getAdGoodsList").get(0).get("adGoodsListRequest"));
    }

    @Test
    public void tappingAGoodOpensItsPage() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        String page = "http://127.0.0.1:" + server.port() + "/goods/21.html";
        JsonObject good = new JsonObject();
        good.addProperty("bizType", 1);
        good.addProperty("bizId", 7003);
        good.addProperty("productId", 21);
        good.addProperty("spuId", 21);
        good.addProperty("name", "血糖仪");
        good.addProperty("price", "129.00");
        good.addProperty("itemCount", 1);
        good.addProperty("goodsDetailUrl", page);
        server.store().put("adGood", "1:7003:21", good);

        ShowGoodsActivity activity = openRoomGoods(7003);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.plist);
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            texts(list.getChildAt(i), shown);
            if (shown.contains("血糖仪")) {
                item = list.getChildAt(i);
            }
        }
        assertNotNull(item);
        item.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page, started.getStringExtra("web_url"));
    }
}
