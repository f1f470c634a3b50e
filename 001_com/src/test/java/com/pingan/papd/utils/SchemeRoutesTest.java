package com.pingan.papd.utils;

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

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.db.DBManager;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.mensesrecord.activity.PeriodInitActivity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.R;
import com.pingan.papd.health.other.HealthDailyPopActivity;
import com.pingan.papd.ui.activities.SchemeActivity;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.activities.healthdaily.TaskDetailWebActivity;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The route table at work: a native screen (the reminder's "view details" runs the task-detail
 * scheme), a web link (a pajk://link scheme through the scheme trampoline opens the H5
 * container) and an H5 bridge call (a pajk://hybrid request of the page answered by HybridPlugin).
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeRoutesTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the H5 container opens only for a signed-in user with a profile */
    private void signIn() throws Exception {
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        UserProfile profile = new UserProfile();
        profile.userId = ConfigReader.getUid();
        DBManager.getOrCreateDb(app).saveOrUpdate(profile);
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void taskDetailSchemeOpensTheTaskScreen() {
        HealthDaily daily = new HealthDaily();
        daily.id = 3;
        daily.taskId = 41;
        daily.groupId = 7;
        daily.name = "喝水";
        Intent intent = new Intent(app, HealthDailyPopActivity.class);
        intent.putExtra("health_daily_task", daily);
        HealthDailyPopActivity pop = Robolectric.buildActivity(HealthDailyPopActivity.class, intent).setup().get();

        pop.findViewById(R.id.health_daily_content_layout).performClick();

        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals(TaskDetailWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(41, started.getLongExtra(TaskDetailWebActivity.EXTRA_TASK_ID, 0));
        assertEquals(7, started.getLongExtra(TaskDetailWebActivity.EXTRA_GROUP_ID, 0));
    }

    @Test
    public void linkSchemeOpensTheWebPage() {
        String url = SchemeUtil.buildContentScheme("pajk://link?", "{\"url\":\"http://127.0.0.1/page.html\"}");
        Intent intent = SchemeItem.getIntent(app, url, "LINK_URL").setClass(app, SchemeActivity.class);
        SchemeActivity trampoline = Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();

        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page.html", started.getStringExtra("web_url"));
        assertTrue(trampoline.isFinishing());
    }

    @Test
    public void aRunningTrampolineRunsTheNewerScheme() {
        String old = SchemeUtil.buildContentScheme("pajk://link?", "{\"url\":\"http://127.0.0.1/old.html\"}");
        Intent first = SchemeItem.getIntent(app, old, "LINK_URL").setClass(app, SchemeActivity.class);
        ActivityController<SchemeActivity> trampoline = Robolectric.buildActivity(SchemeActivity.class, first).setup();
        shadowOf(app).clearNextStartedActivities();

        String url = SchemeUtil.buildContentScheme("pajk://link?", "{\"url\":\"http://127.0.0.1/page.html\"}");
        trampoline.newIntent(SchemeItem.getIntent(app, url, "LINK_URL").setClass(app, SchemeActivity.class));

        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals("http://127.0.0.1/page.html", started.getStringExtra("web_url"));
    }

    @Test
    public void hybridCallOfThePageOpensTheScreenItNames() throws Exception {
        signIn();
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("web_url", "http://127.0.0.1/page.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the page started while loading
        }
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertNotNull(webView);

        // action 19 type 1: the period calendar
        String call = SchemeUtil.buildContentScheme("pajk://hybrid?", "{\"callBackId\":\"1\",\"action\":19,\"type\":1,\"data\":{}}");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, call));

        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals(PeriodInitActivity.class.getName(), started.getComponent().getClassName());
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
