package com.pingan.papd.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The habit reminder settings, opened on a habit of the application's list by its index: it shows
 * the habit's name, days and times; a time picked in the picker joins the list in order of the
 * day; saving with the switch on sends the new reminder to the gateway, sets the local alarm and
 * closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UnuseMyHabitsSettingActivitySecTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000077");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedTimeIsSortedInAndSavedToTheGatewayAndTheAlarm() throws Exception {
        PriDocApplication app = (PriDocApplication) RuntimeEnvironment.getApplication();
        TaskInfo habit = new TaskInfo();
        habit.id = 42;
        habit.name = "Drink water";
        habit.updateAlertTime(0, 9, 30);
        habit.setWeekChinese(Arrays.asList("每周一", "每周三"));
        app.getTaskInfoList().add(habit);

        UnuseMyHabitsSettingActivitySec activity = Robolectric.buildActivity(UnuseMyHabitsSettingActivitySec.class,
                new Intent(app, UnuseMyHabitsSettingActivitySec.class).putExtra("TaskInfoIndex", 0)).setup().get();
        assertEquals("Drink water", ((TextView) activity.findViewById(R.id.habitShow)).getText().toString());
        assertEquals(habit.getWeekChineseString(), ((TextView) activity.findViewById(R.id.add_dates)).getText().toString());
        LinearLayout times = (LinearLayout) activity.findViewById(R.id.houseTimeLinearLayout);
        assertEquals(1, times.getChildCount());

        ((CheckBox) activity.findViewById(R.id.alertCheckBox)).performClick();
        activity.findViewById(R.id.add_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("07:05", "09:30"), activity.taskInfo.getAlertTimeArray());
        assertEquals(2, times.getChildCount());

        activity.findViewById(R.id.saveTextView).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        JsonObject sent = server.store().get("taskRemind", "42");
        assertNotNull(sent);
        assertTrue(sent.get("remind").getAsString().contains("07:05"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("42_habits_alerts", false));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }
}
