package com.pingan.papd.ui.activities.login.yzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.yzt.model.YZTUpgradeResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account upgrade of a user without a one-account password: the typed password is set at the
 * gateway (encrypted, as the app sends it) and the done page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class YZTUpgradeSettingActivityTest {
    private GatewayServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewPasswordIsSetAndTheDonePageOpens() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:+8613800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        YZTUpgradeResult result = new YZTUpgradeResult();
        result.isRegisterYzt = true;

        Intent open = YZTUpgradeSettingActivity.createIntent(RuntimeEnvironment.getApplication(), result);
        YZTUpgradeSettingActivity screen = Robolectric.buildActivity(YZTUpgradeSettingActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.txtPwd)).setText("health2024");
        screen.findViewById(R.id.btnConfirm).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Intent done = shadowOf(screen).getNextStartedActivity();
        assertNotNull(done);
        assertEquals(YZTUpgradeDoneActivity.class.getName(), done.getComponent().getClassName());
        String sent = server.store().get("yztAccount", String.valueOf(login.uid)).get("password").getAsString();
        assertEquals(256, sent.length());
    }
}
