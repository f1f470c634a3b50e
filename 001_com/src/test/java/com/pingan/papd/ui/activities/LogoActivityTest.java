package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.guide.GuideActivity;
import com.pingan.papd.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older splash, started by its own intent (the app's launcher is JKLogoActivity): the first
 * start shows the guide; later the gateway's account status routes a signed-in user to the older
 * home.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent nextStarted(LogoActivity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void firstStartShowsGuideThenStatusOpensHome() throws Exception {
        LogoActivity first = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent guide = nextStarted(first);
        assertNotNull(guide);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        JsonObject status = new JsonObject();
        status.addProperty("userStatus", "COMPLATE");
        server.store().put("loginInfo", String.valueOf(login.uid), status);

        LogoActivity again = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent home = nextStarted(again);
        assertNotNull(home);
        assertEquals(MainActivityNew.class.getName(), home.getComponent().getClassName());
        assertEquals(false, AppConstants.isFirstStart(app));
    }
}
