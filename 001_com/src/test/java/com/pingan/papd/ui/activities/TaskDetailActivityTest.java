package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * A habit's detail (the seed's habit 31, 早起喝水), not joined yet: its join button joins the user
 * (hm.joinBatchTask) and turns the screen to the joined state; its finish button marks the habit
 * done today (hm.completeTask).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp(new File("stubs/gateway-seed.json"));
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void joiningAndFinishingTheHabitReachTheGateway() throws Exception {
        TaskInfo task = new TaskInfo();
        task.id = 31;
        task.name = "早起喝水";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("task_detail_extras", task);
        TaskDetailActivity screen = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        waitFor(() -> screen.taskInfo != null);
        assertEquals("早起喝水", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        screen.findViewById(R.id.btn_join_task).performClick();
        waitFor(() -> screen.findViewById(R.id.btn_settings).getVisibility() == View.VISIBLE);
        assertNotNull(server.store().get("habitJoin", uid + ":31"));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_join_task).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.iv_finish_task).performClick();
        String key = uid + ":31:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        TextView finishStatus = (TextView) screen.findViewById(R.id.tv__finish_status);
        String finished = screen.getString(R.string.taskdetail_health_plan_text_finish);
        waitFor(() -> server.store().get("habitDone", key) != null
                && finished.equals(finishStatus.getText().toString()));
        assertNotNull(server.store().get("habitDone", key));
        assertEquals(finished, finishStatus.getText().toString());
    }
}
