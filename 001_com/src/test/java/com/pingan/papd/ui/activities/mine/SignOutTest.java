package com.pingan.papd.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.JKLoginActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing out in the settings: the gateway client forgets the user's id and token and the health
 * SDK its user, so the next requests go out without the old user, and the login page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void signingOutForgetsTheUserOfTheGatewayClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GatewayServer server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000005");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);

        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_logout).performClick();

        assertTrue(MobileApiConfig.GetInstant().needLogin());
        assertEquals(0L, MobileApiConfig.GetInstant().getUserId());
        assertNull(MobileApiConfig.GetInstant().getUserToken());
        assertFalse(com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil.isLogin(app));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(JKLoginActivityNew.class.getName(), next.getComponent().getClassName());
        server.stop();
    }
}
