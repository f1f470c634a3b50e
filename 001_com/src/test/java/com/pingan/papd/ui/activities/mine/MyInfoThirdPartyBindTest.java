package com.pingan.papd.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile's third-party rows: the bound Weibo row unbinds once the user confirms
 * (user.unbindAccountChannel), and a QQ sign-in that hands the screen its code binds QQ to the
 * user (user.bindOpenId); each row then shows its new state.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoThirdPartyBindTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000077");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        JsonObject weibo = new JsonObject();
        weibo.addProperty("uid", uid);
        server.store().put("login", "WEIBO:wb-code-1", weibo);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitForText(TextView view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!text.contentEquals(view.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void weiboUnbindsAndQqBinds() throws Exception {
        Intent intent = new Intent(app, MyInfoActivity.class).putExtra("extra_come_from", 8194);
        MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        TextView weibo = (TextView) screen.findViewById(R.id.tv_bind_weibo_account_state);
        waitForText(weibo, screen.getString(R.string.userinfo_has_bound));

        screen.findViewById(R.id.rl_user_info_weibo_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ixrovo.support.ui.R.id.msg_dialog_btn_ok).performClick();
        waitForText(weibo, screen.getString(R.string.userinfo_not_bound));
        assertEquals(screen.getString(R.string.userinfo_not_bound), weibo.getText().toString());
        assertNull(server.store().get("login", "WEIBO:wb-code-1"));

        // the QQ sign-in hands the screen its code
        screen.qqListener.onComplete(new JSONObject().put("access_token", "qq-code-1"));
        TextView qq = (TextView) screen.findViewById(R.id.tv_bind_qq_account_state);
        waitForText(qq, screen.getString(R.string.userinfo_has_bound));
        assertEquals(screen.getString(R.string.userinfo_has_bound), qq.getText().toString());
        assertEquals(uid, server.store().get("login", "QQ:qq-code-1").get("uid").getAsLong());
    }
}
