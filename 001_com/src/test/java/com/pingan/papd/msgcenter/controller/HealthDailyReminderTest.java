package com.pingan.papd.msgcenter.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.health.other.HealthDailyPopActivity;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A health-calendar reminder that arrives while the screen is off opens the lock-screen pop-up
 * with the task's group, title and text.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDailyReminderTest {

    @Test
    public void aReminderWhileTheScreenIsOffOpensThePopUpWithTheTask() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        HealthDaily daily = new HealthDaily();
        daily.id = 3;
        daily.taskId = 41;
        daily.groupId = 7;
        daily.name = "喝水";
        daily.groupTitle = "健康饮水";
        daily.remindTitle = "该喝水了";
        daily.remindContent = "喝一杯温水";
        daily.isAlertNotify = 1;
        Intent reminder = new Intent();
        reminder.putExtra("health_daily_task", daily);

        HealthDailyController.getInstance(app).handleIntent(reminder);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HealthDailyPopActivity.class.getName(), started.getComponent().getClassName());
        HealthDailyPopActivity activity = Robolectric.buildActivity(HealthDailyPopActivity.class, started).setup().get();
        assertEquals("该喝水了", ((TextView) activity.findViewById(R.id.text_view_title)).getText().toString());
        assertEquals("喝一杯温水", ((TextView) activity.findViewById(R.id.text_view_sub_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.text_view_group_name)).getText().toString().contains("健康饮水"));
    }
}
