package com.ixrovo.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.db.DBManager;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBManager;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.stepcore.RemoteStepService;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.ui.activities.WebViewPedoActivity;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The step page: ExecuteSchemeUtil.gotoPedometerPage opens WebViewPedoActivity with the step H5
 * page, which shows today's count from the step store (the hourly rows the step service saves).
 */
@RunWith(RobolectricTestRunner.class)
public class PedometerPageTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        // the page is for a signed-in user with a profile (else WebViewActivity goes to the launcher)
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        uid = login.uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        UserProfile profile = new UserProfile();
        profile.userId = login.uid;
        DBManager.getOrCreateDb(app).saveOrUpdate(profile);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** runs the main looper until the page's last loaded URL is a callback to its script */
    private static String awaitCallback(WebView web) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        String url = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            url = shadowOf(web).getLastLoadedUrl();
            if (url != null && url.startsWith("javascript:pajkCallBackMessage")) {
                break;
            }
            Thread.sleep(10);
        }
        return url;
    }

    @Test
    public void theRouteOpensTheStepPageForTodaysSteps() throws Exception {
        // the step service owns the step DB (it opens it when it starts); its hourly save of today's count
        Robolectric.buildService(RemoteStepService.class).create();
        assertTrue(NewStepDBManager.saveWalkDataInfoPerHour(app, 4321, 3.1, System.currentTimeMillis(), 120.0));

        ExecuteSchemeUtil.gotoPedometerPageDefault(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewPedoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(EnvWrapper.getConfigContent("PedometerNewH5"), started.getStringExtra("web_url"));

        WebViewPedoActivity page = Robolectric.buildActivity(WebViewPedoActivity.class, started).setup().get();
        assertFalse(page.isFinishing());
        // what the page and the health home's step floor show: today's count from the step store
        assertEquals(4321, NewPedometer.getInstance().getSteps(page));

        // the page's pajk://updatecount asks for an upload; its callback carries today's count
        java.lang.reflect.Field f = org.apache.cordova.h5setup.HybridViewActivity.class.getDeclaredField("appView");
        f.setAccessible(true);
        WebView web = (WebView) f.get(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pajk://updatecount?content={}&callBackId=17"));
        String js = awaitCallback(web);
        assertNotNull(js);
        assertTrue(js, js.startsWith("javascript:pajkCallBackMessage(17,"));
        assertTrue(js, js.contains("\"today\":\"4321\""));
        // the upload went through: the gateway keeps today's count for the user
        assertTrue(js, js.contains("\"isOK\":true"));
        assertTrue(server.store().calls("healthcenter.saveOrUpdateBatchPersonalWalkData").size() > 0);
        boolean stored = false;
        for (JsonObject walk : server.store().list("walkData")) {
            stored |= walk.get("userId").getAsLong() == uid
                    && walk.get("stepCount").getAsInt() == 4321;
        }
        assertTrue(stored);
    }

    @Test
    public void aCountOfAnotherDayIsNotTakenForToday() throws Exception {
        Robolectric.buildService(RemoteStepService.class).create();
        long yesterday = System.currentTimeMillis() - 86400000L;
        assertTrue(NewStepDBManager.saveWalkDataInfoPerHour(app, 9000, 6.0, yesterday, 300.0));

        assertEquals(0, NewPedometer.getInstance().getSteps(app));
    }
}
