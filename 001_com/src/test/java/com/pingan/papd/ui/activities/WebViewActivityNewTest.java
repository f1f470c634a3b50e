package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.ixrovo.usercenter.sdk.android.util.UserTokenStore;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older H5 screen (WebViewActivityNew, started with "web_url"): for a page of the app's
 * domain it fetches the user's web token from the gateway, sets it as a cookie and loads the
 * page; the page's "pajk://close" closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityNewTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        UserInfoUtil.saveToken(app, login.token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPageOfTheAppsDomainGetsTheWebTokenCookieAndCloseEndsTheScreen() throws Exception {
        String url = "http://h5.app.example/activity/index.html";
        Intent intent = new Intent(app, WebViewActivityNew.class).putExtra("web_url", url).putExtra("title", "活动");
        WebViewActivityNew activity = Robolectric.buildActivity(WebViewActivityNew.class, intent).setup().get();

        long end = System.currentTimeMillis() + 10000;
        while (!UserTokenStore.hasWebUserToken(app) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        String token = UserTokenStore.getWebToken(app);
        assertTrue(token != null && token.startsWith("wtk"));
        assertEquals(1, server.store().calls("hm.getWebUserToken").size());
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("_wtk=" + token));

        assertTrue(activity.webViewClient.shouldOverrideUrlLoading(webView, "pajk://close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anHttpsPageLoadsItsOwnAddress() throws Exception {
        String url = "https://h5.app.example/a.html";
        Intent intent = new Intent(app, WebViewActivityNew.class).putExtra("web_url", url).putExtra("title", "活动");
        WebViewActivityNew activity = Robolectric.buildActivity(WebViewActivityNew.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
