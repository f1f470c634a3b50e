package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.AppGapHandlers;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.utils.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The old start-up after a sign-in (LogoActivity with its start action): besides the login info it
 * asks the gateway for the user's health centre values (height, weight and birth), which it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoHealthInfoTest {
    private GatewayServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStartUpGetsTheUsersHealthCentreValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:+8613800000000");
        long uid = user.get("uid").getAsLong();
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, uid);
        SharedPreferenceUtil.setUserTokenAndExpireTime(app, login.token, System.currentTimeMillis() + 3600000L);
        AppGapHandlers.putHealthUserInfo(server.store(), uid, 172, 65, 631152000000L);
        AppConstants.setFirstStartDone(app);

        Robolectric.buildActivity(LogoActivity.class,
                new Intent(app, LogoActivity.class).setAction(AppConstants.ACTION_LOGO_START)).setup();
        long end = System.currentTimeMillis() + 10000;
        while (server.store().calls("hm.getHealthCenterUserInfo").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertFalse(server.store().calls("hm.getHealthCenterUserInfo").isEmpty());
        assertFalse(server.unknownMethods().contains("hm.getHealthCenterUserInfo"));
    }
}
