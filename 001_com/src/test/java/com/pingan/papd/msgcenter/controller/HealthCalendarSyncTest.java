package com.pingan.papd.msgcenter.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDailyProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The health calendar's sync (actcenter.getHealthCalendarRecords) keeps the tasks of the plans the
 * user joined on the phone, for the reminders; a plan the user did not join gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCalendarSyncTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        task(901, 301, "喝八杯水");
        task(902, 302, "早睡早起");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void task(long taskId, long groupId, String name) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        task.addProperty("groupId", groupId);
        task.addProperty("name", name);
        task.addProperty("remindTime", 32400000L);
        server.store().put("healthTask", String.valueOf(taskId), task);
    }

    @Test
    public void theTasksOfAJoinedPlanAreKeptForTheReminders() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("groupId", 301L);
        member.addProperty("userId", uid);
        server.store().put("planMember", "301:" + uid, member);

        HealthDailyController.getInstance(app).requestData(app);
        long end = System.currentTimeMillis() + 10000;
        while (server.store().calls("actcenter.getHealthCalendarRecords").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        HealthDaily daily = HealthDailyProxy.findByTaskId(app, 901);
        assertNotNull(daily);
        assertEquals("喝八杯水", daily.name);
        assertNull(HealthDailyProxy.findByTaskId(app, 902));
    }
}
