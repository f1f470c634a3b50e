package com.pingan.papd.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.MainActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The older home's jigsaw page builds its widgets from the page's module list at the gateway
 * (hm.getMainPageModule "APP_MAINPAGE_MODULE"), in the order the list names them; a page the
 * gateway has no list for gets the default modules.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeModulesTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000042");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(RuntimeEnvironment.getApplication(), login.uid);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject module(String code, int serialNo) {
        JsonObject module = new JsonObject();
        module.addProperty("code", code);
        module.addProperty("serialNo", serialNo);
        return module;
    }

    private static List<String> widgets(ViewGroup root) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            names.add(root.getChildAt(i).getClass().getSimpleName());
        }
        return names;
    }

    /** The widgets the home shows once the pedometer's is among them (the modules came). */
    private static List<String> shownWidgets() throws InterruptedException {
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        View page = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JigSawFragment).findFirst().get().getView();
        ViewGroup root = (ViewGroup) page.findViewById(R.id.home_root_layout);
        long end = System.currentTimeMillis() + 15000;
        while (!widgets(root).contains("PedometerBindView") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> shown = widgets(root);
        shown.remove("PaidServiceView");
        shown.remove("SYMessageNoticeView");
        return shown;
    }

    @Test
    public void theHomeShowsTheModulesOfItsPage() throws Exception {
        JsonArray modules = new JsonArray();
        modules.add(module("HOT_NEWS", 1));
        modules.add(module("PEDOMETER", 2));
        PapdHealthHandlers.putPageModules(server.store(), "APP_MAINPAGE_MODULE", modules);

        assertEquals("[CommunicateBindView, PedometerBindView]", shownWidgets().toString());
    }

    @Test
    public void aPageWithoutModulesShowsTheDefaultOnes() throws Exception {
        List<String> shown = shownWidgets();

        assertTrue(shown.toString(), shown.contains("HealthCalendarBindView"));
        assertTrue(shown.toString(), shown.contains("PedometerBindView"));
    }
}
