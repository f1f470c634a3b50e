package com.pingan.papd.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.AppGapHandlers;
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
 * The profile screen as the mine tab opens it (a tap on the user's name): which sign-in accounts
 * the user has (user.getOpenIdBindInfo, the number masked) and the user's height and weight at the
 * health center (healthcenter.getUserInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoAccountsTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000044");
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

    private MyInfoActivity open() {
        Intent intent = new Intent(app, MyInfoActivity.class).putExtra("extra_come_from", 8194);
        return Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
    }

    private static void waitForText(TextView view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!text.contentEquals(view.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theScreenShowsTheAccountsTheUserSignsInWith() throws Exception {
        // the user also signs in with WeChat
        JsonObject link = new JsonObject();
        link.addProperty("uid", uid);
        server.store().put("login", "WEIXIN:wx-code-1", link);

        MyInfoActivity screen = open();
        TextView phone = (TextView) screen.findViewById(R.id.tv_user_phone_number_value);
        waitForText(phone, "+86 138 **** 0044");

        assertEquals("+86 138 **** 0044", phone.getText().toString());
        assertEquals(screen.getString(R.string.userinfo_has_bound),
                ((TextView) screen.findViewById(R.id.tv_bind_weixin_account_state)).getText().toString());
        assertEquals(screen.getString(R.string.userinfo_not_bound),
                ((TextView) screen.findViewById(R.id.tv_bind_qq_account_state)).getText().toString());
    }

    @Test
    public void theScreenShowsTheUsersHeightAndWeight() throws Exception {
        AppGapHandlers.putHealthUserInfo(server.store(), uid, 172, 65, 0);

        MyInfoActivity screen = open();
        TextView height = (TextView) screen.findViewById(R.id.height);
        waitForText(height, "172");

        assertEquals("172", height.getText().toString());
        assertEquals("65", ((TextView) screen.findViewById(R.id.weight)).getText().toString());
    }
}
