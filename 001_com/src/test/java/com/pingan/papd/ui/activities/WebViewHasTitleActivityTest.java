package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.db.DBManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.sns.SnsShareActivity;
import com.pingan.papd.utils.SchemeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web link that asks for the top bar and carries share data: the scheme router opens the page
 * with its title bar, whose share icon opens the share panel with the link's share title.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewHasTitleActivityTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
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

    @Test
    public void linkWithTopBarSharesThePage() {
        String content = "{\"url\":\"http://127.0.0.1/h5/event.html\",\"topbarstatus\":\"show\","
                + "\"menuinfo\":{\"sharedata\":{\"appTit\":\"健康活动\",\"appContent\":\"一起来\","
                + "\"appUrl\":\"http://127.0.0.1/h5/event.html\"}}}";
        String url = SchemeUtil.buildContentScheme("pajk://link?", content);
        Intent intent = SchemeItem.getIntent(app, url, "LINK_URL").setClass(app, SchemeActivity.class);
        Robolectric.buildActivity(SchemeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewHasTitleActivity.class.getName(), started.getComponent().getClassName());

        WebViewHasTitleActivity page = Robolectric.buildActivity(WebViewHasTitleActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the page started while loading
        }
        View share = page.findViewById(R.id.title_more_icon);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent panel = shadowOf(app).getNextStartedActivity();
        assertNotNull(panel);
        assertEquals(SnsShareActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("健康活动", panel.getStringExtra("share_title"));
    }
}
