package com.pingan.papd.health.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The health-calendar reminder over the lock screen (HealthDailyPopActivity, opened by
 * HealthDailyController with the task): "done" checks the task in at the gateway and closes the
 * pop-up, a refused check-in keeps it open; the close icon just closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDailyPopActivityTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signIn() {
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    private static HealthDaily task() {
        HealthDaily daily = new HealthDaily();
        daily.id = 3;
        daily.taskId = 41;
        daily.groupId = 7;
        daily.name = "喝水";
        daily.groupTitle = "健康饮水";
        daily.remindTitle = "该喝水了";
        daily.remindContent = "喝一杯温水";
        daily.isAlertNotify = 1;
        return daily;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private HealthDailyPopActivity open() {
        Intent intent = new Intent(app, HealthDailyPopActivity.class);
        intent.putExtra("health_daily_task", task());
        return Robolectric.buildActivity(HealthDailyPopActivity.class, intent).setup().get();
    }

    @Test
    public void doneChecksTheTaskInAndClosesThePopUp() throws Exception {
        signIn();
        HealthDailyPopActivity activity = open();

        activity.findViewById(R.id.btn_finish).performClick();
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertNotNull(server.store().get("healthTaskDone", "7:41"));
    }

    @Test
    public void aRefusedCheckInKeepsThePopUpOpen() throws Exception {
        HealthDailyPopActivity activity = open();

        activity.findViewById(R.id.btn_finish).performClick();
        // the refusal comes back as a toast with the gateway's message
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSecondReminderReplacesTheOpenOne() {
        Intent first = new Intent(app, HealthDailyPopActivity.class).putExtra("health_daily_task", task());
        ActivityController<HealthDailyPopActivity> pop = Robolectric.buildActivity(HealthDailyPopActivity.class, first).setup();
        HealthDaily next = task();
        next.remindTitle = "该吃药了";
        pop.newIntent(new Intent(app, HealthDailyPopActivity.class).putExtra("health_daily_task", next));

        assertEquals("该吃药了", ((TextView) pop.get().findViewById(R.id.text_view_title)).getText().toString());
    }

    @Test
    public void theCloseIconClosesThePopUp() {
        HealthDailyPopActivity activity = open();
        activity.findViewById(R.id.iv_cancel_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
