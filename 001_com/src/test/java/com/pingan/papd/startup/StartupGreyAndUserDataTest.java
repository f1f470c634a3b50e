package com.pingan.papd.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.modulemessage.message.setting.MessageSettingManager;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.envgrey.GreyDnsApiService;
import com.pingan.papd.grayupgrade.PAJKGrayByModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * What the home's start work sends and reads for the signed-in user: the home type among the
 * user's push settings (archery.submitUsrData), the user's grey environment
 * (greylist.getEnvByUserId) and the pedometer's grey switches (healthcenter.getGrey).
 */
@RunWith(RobolectricTestRunner.class)
public class StartupGreyAndUserDataTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000055");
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

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theHomeTypeIsKeptWithTheUsersSettings() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        MessageSettingManager.uploadHomeType(app, 1, result::set);
        idleUntil(() -> result.get() != null);

        assertTrue(result.get());
        JsonObject sent = server.store().get("usrData", String.valueOf(uid)).get("value").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(2, sent.get("type").getAsInt());
        assertEquals(1, sent.get("appPlanes").getAsInt());
    }

    @Test
    public void theUsersGreyEnvironmentIsTakenAsTheRemoteOne() throws Exception {
        JsonObject env = new JsonObject();
        env.addProperty("env", "g1");
        server.store().put("greyEnv", String.valueOf(uid), env);

        GreyDnsApiService.refreshGreyEnv(app);
        com.ixrovo.greymanager.db.GreyEnviromentTools tools = com.ixrovo.greymanager.db.GreyEnviromentTools.getInstance();
        idleUntil(() -> "g1".equals(tools.getRemoteUrl(app, String.valueOf(uid))));

        assertEquals("g1", tools.getRemoteUrl(app, String.valueOf(uid)));
    }

    @Test
    public void aPedometerSwitchInTheUsersScopeIsOn() throws Exception {
        BaseHandlers.putConfig(server.store(), "healthcenter.getGrey", "{\"PedoChipCompensation\":{\"scope\":\"1/1\"}}");

        PAJKGrayByModel.getInstance().fetchGreyConfig(app);
        idleUntil(() -> NewPedometer.getInstance().isEnableChipCompensation(app));

        assertTrue(NewPedometer.getInstance().isEnableChipCompensation(app));
    }
}
