package com.pingan.papd.health.homepage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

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
 * Floors and rows of MainActivityHealth filled from the gateway stand-in's store: the info flow's
 * evaluation tab (evaluate.getTagsByChannelCode, evaluate.getEvaluateList), the mall's new-user
 * floor (promotion.getNewRecentComerFloor) and the mine tab's corner badges
 * (consultAssist.getMultiBoothsCornerInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthHomeFloorsFromStoreTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> shownAfter(MainActivityHealth activity, String text) throws InterruptedException {
        List<String> out = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            out.clear();
            texts(activity.getWindow().getDecorView(), out);
            if (out.contains(text)) {
                break;
            }
            Thread.sleep(20);
        }
        return out;
    }

    private void floors(String modules) {
        PapdHealthHandlers.putPageModules(server.store(), "APP_MAINPAGE_MODULE", new JsonParser().parse(modules).getAsJsonArray());
    }

    @Test
    public void theInfoFlowsEvaluationTabListsTheTagsAndTheFirstTagsEvaluations() throws Exception {
        floors("[{\"serialNo\":1,\"code\":\"HEADLINE\",\"title\":\"健康头条\"}]");
        PapdCoreHandlers.putBooth(server.store(), json("{\"code\":\"HEADLINE\",\"showcases\":[{\"id\":1,\"title\":\"评测\",\"bizCode\":\"PINGCE\"}]}"));
        server.store().put("evalTag", "pajk:71", json("{\"id\":71,\"name\":\"母婴\",\"serialNo\":1}"));
        server.store().put("evalTag", "pajk:72", json("{\"id\":72,\"name\":\"保健品\",\"serialNo\":2}"));
        server.store().put("evaluation", "7201", json("{\"id\":7201,\"tagId\":71,\"popularity\":320,\"photo_url\":\"a.png\",\"detailUrl\":\"http://127.0.0.1/e/7201\"}"));

        MainActivityHealth activity = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        List<String> shown = shownAfter(activity, "保健品");
        assertTrue(shown.toString(), shown.contains("母婴"));
        assertTrue(shown.toString(), shown.contains("保健品"));
        assertTrue(server.store().calls("evaluate.getEvaluateList").get(0).get("tagId").equals("71"));
    }

    @Test
    public void theMallsNewUserFloorShowsTheUsersTask() throws Exception {
        floors("[{\"serialNo\":1,\"code\":\"HEALTH_MALL_NEWUSER\",\"title\":\"新人专享\"}]");
        server.store().put("recentComerTask", String.valueOf(uid), json("{\"taskTitle\":\"首单立减\",\"taskSubTitle\":\"完成首单领健康金\","
                + "\"taskButtonText\":\"去完成\",\"taskAction\":\"http://127.0.0.1/h5\",\"status\":\"10\",\"expiredTime\":\"4102444800000\"}"));

        MainActivityHealth activity = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        List<String> shown = shownAfter(activity, "首单立减");
        assertTrue(shown.toString(), shown.contains("首单立减"));
        assertTrue(shown.toString(), shown.contains("去完成"));
    }

    @Test
    public void theMineTabsRowsCarryTheUsersCornerBadges() throws Exception {
        PapdHealthHandlers.putPageModules(server.store(), "APP_MINE_MODULE",
                new JsonParser().parse("[{\"serialNo\":1,\"code\":\"APP_MINE_SERVICE\"}]").getAsJsonArray());
        PapdCoreHandlers.putBooth(server.store(), json("{\"code\":\"APP_MINE_SERVICE\",\"showcases\":["
                + "{\"id\":1,\"title\":\"我的问诊\",\"bizCode\":\"MY_ASK_DOCTOR\",\"extendFieldInfos\":[]}]}"));
        server.store().put("boothCorner", uid + ":MY_ASK_DOCTOR", json("{\"cornerInfoType\":2,\"cornerInfoText\":\"问诊中\"}"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityHealth.class)
                .putExtra("extra_tab_index", "3");
        MainActivityHealth activity = Robolectric.buildActivity(MainActivityHealth.class, intent).setup().get();
        List<String> shown = shownAfter(activity, "问诊中");
        assertTrue(shown.toString(), shown.contains("我的问诊"));
        assertTrue(shown.toString(), shown.contains("问诊中"));
    }
}
