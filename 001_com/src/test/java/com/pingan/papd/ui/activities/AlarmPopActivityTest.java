package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.entity.PushedAlarm;
import com.pingan.papd.utils.AlarmUtils;
import com.pingan.papd.utils.DbHelper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The habit alarm pop-up (AlarmPopActivity) shows the stored alarms that rang, without those the
 * user already ignored; ignoring the one shown records its habit so it does not pop up again, and
 * finishing two alarms marks both habits done at the gateway at once (hm.completeBatchTask).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPopActivityTest {

    private static PushedAlarm alarm(int id, long taskId, String content, long time) {
        PushedAlarm alarm = new PushedAlarm();
        alarm.setAlarm_id(id);
        alarm.setTask_id(taskId);
        alarm.setAlarm_content(content);
        alarm.setAlarm_time(time);
        return alarm;
    }

    @Test
    public void thePopUpShowsTheAlarmNotIgnoredAndIgnoringItRecordsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 7);
        at.set(Calendar.MINUTE, 5);
        DbHelper.getDb(app).deleteAll(PushedAlarm.class);
        DbHelper.getDb(app).saveOrUpdate(alarm(1, 31L, "早起喝水", at.getTimeInMillis()));
        DbHelper.getDb(app).saveOrUpdate(alarm(2, 32L, "晚上散步", at.getTimeInMillis()));
        AlarmUtils.saveObject(app, "cancel_clear_item", new ArrayList<Long>(Arrays.asList(32L)));

        AlarmPopActivity pop = Robolectric.buildActivity(AlarmPopActivity.class).setup().get();

        assertEquals(View.VISIBLE, pop.findViewById(R.id.single_alarm_layout).getVisibility());
        assertEquals("早起喝水", ((TextView) pop.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("07", ((TextView) pop.findViewById(R.id.tv_hour)).getText().toString());
        assertEquals("05", ((TextView) pop.findViewById(R.id.tv_min)).getText().toString());

        pop.findViewById(R.id.btn_cancel).performClick();
        assertTrue(pop.isFinishing());
        List<Long> ignored = (List<Long>) AlarmUtils.readObject(app, "cancel_clear_item");
        assertEquals(Arrays.asList(32L, 31L), ignored);
    }

    @Test
    public void finishingTwoAlarmsMarksTheirHabitsDone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GatewayServer server = GatewayServer.startForApp(new java.io.File("stubs/gateway-seed.json"));
        try {
            JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
            Api_USER_LoginResp login = new Api_USER_LoginResp();
            login.uid = user.get("uid").getAsLong();
            login.token = user.get("token").getAsString();
            MobileApiConfig.GetInstant().saveLoginModel(login);
            DbHelper.getDb(app).deleteAll(PushedAlarm.class);
            DbHelper.getDb(app).saveOrUpdate(alarm(1, 31L, "早起喝水", System.currentTimeMillis()));
            DbHelper.getDb(app).saveOrUpdate(alarm(2, 32L, "晚上散步", System.currentTimeMillis()));
            JsonObject walk = new JsonObject();
            walk.addProperty("id", 32);
            walk.addProperty("name", "晚上散步");
            server.store().put("habitTask", "32", walk);

            AlarmPopActivity pop = Robolectric.buildActivity(AlarmPopActivity.class).setup().get();
            pop.findViewById(R.id.btn_finish).performClick();
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            for (int i = 0; i < 100 && !pop.isFinishing(); i++) {
                Thread.sleep(50);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertTrue(server.store().get("habitDone", login.uid + ":31:" + day) != null);
            assertTrue(server.store().get("habitDone", login.uid + ":32:" + day) != null);
            assertTrue(pop.isFinishing());
            assertEquals(Arrays.asList(31L, 32L), AlarmUtils.readObject(app, "clear_item"));
        } finally {
            server.stop();
        }
    }
}
