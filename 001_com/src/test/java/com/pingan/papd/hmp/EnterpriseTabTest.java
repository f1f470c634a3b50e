package com.pingan.papd.hmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.MainActivityMedical;
import com.pingan.papd.ui.activities.main.init.HomeInitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The enterprise tab of MainActivityMedical: once the enterprise sync of the start
 * (HomeInitManager.syncEnterpriseData) has the user's enterprise from the gateway, tab 0 turns
 * into the EnterpriseTabFragment that loads the enterprise's page, under the tab title "360".
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseTabTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000002");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        uid = login.uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static EnterpriseTabFragment enterpriseTab(MainActivityMedical activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EnterpriseTabFragment && f.getView() != null) {
                return (EnterpriseTabFragment) f;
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
    public void tabZeroShowsTheEnterprisePageThatTheGatewayAnswers() throws Exception {
        String page = "http://127.0.0.1:" + server.port() + "/h5/enterprise/index.html?eid=7";
        JsonObject details = new JsonObject();
        details.addProperty("logo", "http://127.0.0.1:" + server.port() + "/files/logo.png");
        details.addProperty("jumpUrl", page);
        JsonArray all = new JsonArray();
        all.add(details);
        PapdCoreHandlers.putEnterpriseDetails(server.store(), uid, all);

        MainActivityMedical activity = Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        HomeInitManager.syncEnterpriseData(app);
        waitUntil(() -> enterpriseTab(activity) != null);

        assertEquals(1, server.store().calls("firmiana.getEnterpriseDetails").size());
        EnterpriseTabFragment tab = enterpriseTab(activity);
        assertNotNull(tab);
        assertEquals(page, tab.getUrl());
        WebView web = findWebView(tab.getView());
        assertNotNull(web);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.main_medical_360),
                ((TextView) activity.findViewById(R.id.tv_tab0)).getText().toString());
        assertTrue(tab.getView().findViewById(R.id.img_switch) != null);
    }
}
