package com.pingan.papd.ui.views.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The home page's two-slot ad entrance (AdEntranceView): the booths APP_MAINPAGE_AD1 (two
 * images) and APP_MAINPAGE_AD2 (an image with its title) come from the gateway through the
 * page's JigSawController or the EntrancePresenter; a signed-in user's entrance loads the second
 * booth through its own controller.
 */
@RunWith(RobolectricTestRunner.class)
public class AdEntranceViewTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        putBooth("APP_MAINPAGE_AD1", "早餐指南", "运动计划");
        putBooth("APP_MAINPAGE_AD2", "体检套餐");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void putBooth(String code, String... titles) {
        JsonObject booth = new JsonObject();
        booth.addProperty("code", code);
        JsonArray showcases = new JsonArray();
        for (String title : titles) {
            JsonObject showcase = new JsonObject();
            showcase.addProperty("title", title);
            showcase.addProperty("imgUrl", "img/" + title + ".png");
            showcases.add(showcase);
        }
        booth.add("showcases", showcases);
        PapdCoreHandlers.putBooth(server.store(), booth);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String slotBTitle(AdEntranceView view) {
        TextView text = (TextView) view.findViewById(R.id.ad_func_b_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void bothAdBoothsFillTheSlotsThroughTheControllerOrThePresenter() throws Exception {
        AdEntranceView view = new AdEntranceView(app);
        JigSawController controller = new JigSawController(app, new Handler(Looper.getMainLooper()));
        view.setJigSawController(controller);
        controller.refresh(app);
        waitUntil(() -> "体检套餐".equals(slotBTitle(view)));

        assertEquals("体检套餐", slotBTitle(view));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_func_a).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.divider_line).getVisibility());

        AdEntranceView other = new AdEntranceView(app);
        new EntrancePresenter(app, other).startLoading(app);
        waitUntil(() -> "体检套餐".equals(slotBTitle(other)));
        assertEquals("体检套餐", slotBTitle(other));
        assertEquals(2, server.store().calls("hm.getMultiBooths").size());
    }

    @Test
    public void aSignedInUsersEntranceLoadsTheSecondBoothItself() throws Exception {
        AdEntranceView view = new AdEntranceView(app);
        view.startLoading(app);
        shadowOf(Looper.getMainLooper()).idle();
        // signed out: nothing is asked
        assertEquals(0, server.store().calls("hm.getMultiBooths").size());

        UserInfoUtil.saveToken(app, "token-1");
        view.startLoading(app);
        waitUntil(() -> "体检套餐".equals(slotBTitle(view)));

        assertEquals("体检套餐", slotBTitle(view));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_func_b).getVisibility());
    }
}
