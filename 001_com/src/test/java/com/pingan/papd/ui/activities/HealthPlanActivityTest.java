package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.db.DBManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreRoutedHandlers;
import com.pingan.papd.R;
import com.pingan.papd.utils.SchemeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The health plans as an H5 page opens them (the hybrid call action 5 type 7): the plan screen
 * asks the gateway for the plan categories, shows one tab per category and, in the first tab,
 * the plans of that category; a plan's join button joins it at the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthPlanActivityTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        UserProfile profile = new UserProfile();
        profile.userId = ConfigReader.getUid();
        DBManager.getOrCreateDb(app).saveOrUpdate(profile);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject plan(long id, String title, String summary) {
        JsonObject plan = new JsonObject();
        plan.addProperty("id", id);
        plan.addProperty("title", title);
        plan.addProperty("summary", summary);
        return plan;
    }

    @Test
    public void pageOpensThePlansFromTheGateway() throws Exception {
        JsonArray sleep = new JsonArray();
        sleep.add(plan(301, "早睡计划", "每晚十一点前睡"));
        sleep.add(plan(302, "午休计划", "午饭后睡二十分钟"));
        PapdCoreRoutedHandlers.putPlanCategory(server.store(), 30, "睡眠", 1, sleep);
        JsonArray sport = new JsonArray();
        sport.add(plan(401, "快走计划", "每天快走三十分钟"));
        PapdCoreRoutedHandlers.putPlanCategory(server.store(), 40, "运动", 2, sport);

        Intent web = new Intent(app, WebViewActivity.class).putExtra("web_url", "http://127.0.0.1/page.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the page started while loading
        }
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertNotNull(webView);
        String call = SchemeUtil.buildContentScheme("pajk://hybrid?", "{\"callBackId\":\"1\",\"action\":5,\"type\":7,\"data\":{}}");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, call));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HealthPlanActivity.class.getName(), started.getComponent().getClassName());

        HealthPlanActivity plans = Robolectric.buildActivity(HealthPlanActivity.class, started).setup().get();
        View tabs = plans.findViewById(R.id.tab_indicator);
        long end = System.currentTimeMillis() + 10000;
        while (tabs.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(texts(tabs).contains("睡眠"));
        assertTrue(texts(tabs).contains("运动"));

        ListView list = (ListView) plans.findViewById(R.id.lv_health_plan);
        assertNotNull(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getCount());
        String rows = texts(list);
        assertTrue(rows, rows.contains("早睡计划"));
        assertTrue(rows, rows.contains("午饭后睡二十分钟"));
    }

    @Test
    public void joinButtonJoinsThePlanAtTheGateway() throws Exception {
        JsonArray sleep = new JsonArray();
        sleep.add(plan(301, "早睡计划", "每晚十一点前睡"));
        PapdCoreRoutedHandlers.putPlanCategory(server.store(), 30, "睡眠", 1, sleep);
        HealthPlanActivity plans = Robolectric.buildActivity(HealthPlanActivity.class).setup().get();
        View tabs = plans.findViewById(R.id.tab_indicator);
        long end = System.currentTimeMillis() + 10000;
        while (tabs.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ListView list = (ListView) plans.findViewById(R.id.lv_health_plan);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.btn_hp_plan_join).performClick();

        end = System.currentTimeMillis() + 10000;
        while (!"添加成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().get("planMember", "301:" + uid));
    }

    @Test
    public void aPlanTheUserJoinedShowsNoJoinButton() throws Exception {
        JsonArray sleep = new JsonArray();
        sleep.add(plan(301, "早睡计划", "每晚十一点前睡"));
        sleep.add(plan(302, "午休计划", "午饭后睡二十分钟"));
        PapdCoreRoutedHandlers.putPlanCategory(server.store(), 30, "睡眠", 1, sleep);
        JsonObject member = new JsonObject();
        member.addProperty("groupId", 301);
        member.addProperty("userId", uid);
        server.store().put("planMember", "301:" + uid, member);

        HealthPlanActivity plans = Robolectric.buildActivity(HealthPlanActivity.class).setup().get();
        View tabs = plans.findViewById(R.id.tab_indicator);
        long end = System.currentTimeMillis() + 10000;
        while (tabs.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ListView list = (ListView) plans.findViewById(R.id.lv_health_plan);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btn_hp_plan_join).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.btn_hp_plan_join).getVisibility());
        // each row counts the plan's members
        assertEquals("1人参与", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_hp_plan_persons)).getText().toString());
        assertEquals("0人参与", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.tv_hp_plan_persons)).getText().toString());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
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
}
