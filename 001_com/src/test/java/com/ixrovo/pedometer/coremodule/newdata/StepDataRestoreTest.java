package com.ixrovo.pedometer.coremodule.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.pedometer.coremodule.data.PedometerNetDataListener;
import com.ixrovo.pedometer.coremodule.stepcore.RemoteStepService;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The start's step load (NewStepDataLoadUtil.loadStepData, type 17, as HomeInitManager calls it):
 * on a phone that never loaded steps, the signed-in user's walk days are fetched from the gateway
 * and stored, so the step history shows a day's count that was uploaded from another phone.
 */
@RunWith(RobolectricTestRunner.class)
public class StepDataRestoreTest {
    private GatewayServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStartLoadsTheUsersWalkDaysBackFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JsonObject walk = new JsonObject();
        walk.addProperty("walkTime", day.getTimeInMillis());
        walk.addProperty("walkDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
        walk.addProperty("stepCount", 6543);
        walk.addProperty("distance", 4.2);
        walk.addProperty("calories", 210.0);
        walk.addProperty("userId", login.uid);
        server.store().put("walkData", login.uid + ":" + walk.get("walkDate").getAsString(), walk);

        // the step service owns the step DB (it opens it when it starts)
        Robolectric.buildService(RemoteStepService.class).create();
        final Boolean[] result = new Boolean[1];
        NewStepDataLoadUtil.loadStepData(app, 17, new PedometerNetDataListener() {
            @Override
            public void onResult(boolean success) {
                result[0] = success;
            }
        }, true);
        long end = System.currentTimeMillis() + 15000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // (the chain's end result also depends on today's hourly save, which needs the bound step
        // service that Robolectric does not bind; the restore comes before it)
        assertTrue(result[0] != null);
        assertTrue(server.store().calls("healthcenter.getPersonalPhoneWalkData").size() > 0);
        assertEquals(6543, (int) NewStepDataLoadUtil.getStepCountForDay(app, day.getTimeInMillis() + 3600000L, null));
    }
}
