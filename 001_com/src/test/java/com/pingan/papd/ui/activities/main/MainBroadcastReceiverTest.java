package com.pingan.papd.ui.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.medical.mainpage.vm.UserInfoChangeHander;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home's receiver: while the home (BaseMainActivity) runs, an activated card
 * ("event_card_activated") makes it fetch the user from the gateway, keep the user's roles and
 * tell the user-info observers; once the home is gone the broadcast reaches it no more.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBroadcastReceiverTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000011");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        uid = login.uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void activatedCardSyncsTheUsersRolesAndNotifiesObservers() throws Exception {
        JsonObject profile = new JsonObject();
        profile.addProperty("bitmap", "MEDICAL,ENTERPRISE_CARD");
        server.store().put("profile", String.valueOf(uid), profile);
        UserInfoChangeHander.getInstance().getUserInfoLiveData().setValue(null);

        ActivityController<MainActivityHealth> home = Robolectric.buildActivity(MainActivityHealth.class).setup();
        int before = server.store().calls("user.getUserInfo").size();
        app.sendBroadcast(new Intent("some_other_action"));
        app.sendBroadcast(new Intent("event_card_activated"));
        long end = System.currentTimeMillis() + 10000;
        while (UserInfoChangeHander.getInstance().getUserInfoLiveData().getValue() == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(UserInfoChangeHander.getInstance().getUserInfoLiveData().getValue());
        assertEquals("MEDICAL,ENTERPRISE_CARD", UserInfoUtil.getUserBitmapInfo(app));
        assertEquals(before + 1, server.store().calls("user.getUserInfo").size());

        home.pause().stop().destroy();
        app.sendBroadcast(new Intent("event_card_activated"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, server.store().calls("user.getUserInfo").size());
    }
}
