package com.pingan.papd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.db.DBManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.trafficstatus.db.PajkAppTrafficDb;
import com.pingan.papd.trafficstatus.entity.VisitAppPageInfo;
import com.pingan.papd.ui.activities.WebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

/**
 * The work the app's start sets up (the backend runs before the app starts, as on a phone): the
 * hot-fix loader asks the gateway for a patch newer than none applied, the event analytics send
 * the user's events to the backend's log collector that the gateway setting names, and the
 * traffic statistics record the web pages a user opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartWorkTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = GatewayServer.startForApp();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void signIn() throws Exception {
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000007");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        UserProfile profile = new UserProfile();
        profile.userId = ConfigReader.getUid();
        DBManager.getOrCreateDb(RuntimeEnvironment.getApplication()).saveOrUpdate(profile);
    }

    private static String decode(String body) throws Exception {
        String base64 = URLDecoder.decode(body.substring("s=".length()), "UTF-8");
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void startAsksTheGatewayForAHotfixPatch() throws Exception {
        waitUntil(() -> !server.store().calls("hotfix.checkPatch").isEmpty());
        List<Map<String, String>> calls = server.store().calls("hotfix.checkPatch");
        assertEquals("-1", calls.get(0).get("patchVersion"));
    }

    @Test
    public void eventsReachTheLogCollectorAndWebPagesAreRecorded() throws Exception {
        signIn();
        // the app goes to the background: its switch event is sent
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        waitUntil(() -> {
            for (Map<String, String> log : server.store().calls("applogs")) {
                if ("/applogs/autoevent".equals(log.get("path"))) {
                    return true;
                }
            }
            return false;
        });
        StringBuilder sent = new StringBuilder();
        for (Map<String, String> log : server.store().calls("applogs")) {
            if ("/applogs/autoevent".equals(log.get("path"))) {
                sent.append(decode(log.get("body")));
            }
        }
        assertTrue(sent.toString(), sent.toString().contains("pajk_app_switch_background"));

        // a web page the user opens is recorded with its title
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_url", "http://127.0.0.1:" + server.port() + "/h5/news.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WebView web = findWebView(page.getWindow().getDecorView());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "health news");
        boolean recorded = false;
        for (VisitAppPageInfo visit : PajkAppTrafficDb.getInstance().getVisitAppPageInfo().getAll()) {
            recorded |= "health news".equals(visit.pageTitle) && visit.pageName.startsWith("WebViewActivity");
        }
        assertTrue(recorded);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
