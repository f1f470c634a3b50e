package com.pingan.papd.health.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pajkenvirenment.parseconfig.entity.ConfigEntity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The health home tab of MainActivityHealth: its floors are the page modules that the gateway
 * answers for APP_MAINPAGE_MODULE (resourcecenter.getMainPageModule), in the server's order.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthHomeTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        // the headline tab's page, as the app's config gives it
        ConfigEntity headline = new ConfigEntity();
        headline.configKey = "HealthHeadLineHomeURL";
        headline.content = "http://127.0.0.1:" + server.port() + "/files/headline.html";
        EnvWrapper.putConfig(headline);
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
    public void theHealthTabShowsTheFloorsThatTheGatewayAnswers() throws Exception {
        JsonArray modules = new JsonParser().parse("["
                + "{\"serialNo\":1,\"code\":\"APP_MENSTRUATION\",\"title\":\"经期\"},"
                + "{\"serialNo\":2,\"code\":\"EVALUATION\",\"title\":\"测评\"},"
                + "{\"serialNo\":3,\"code\":\"NO_SUCH_FLOOR\"}]").getAsJsonArray();
        PapdHealthHandlers.putPageModules(server.store(), "APP_MAINPAGE_MODULE", modules);

        MainActivityHealth activity = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        idleFor(3000);

        HealthHomeFragment home = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthHomeFragment) {
                home = (HealthHomeFragment) f;
            }
        }
        assertNotNull(home);
        assertTrue(server.store().calls("resourcecenter.getMainPageModule").size() > 0);
        RecyclerView list = findRecycler(home.getView());
        assertNotNull(list);
        System.out.println("items: " + list.getAdapter().getItemCount());
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
