package com.ixrovo.pedometer.core;

import android.app.Application;
import android.content.Context;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start's new-day rule: a new day until the start stores today's Julian day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepSharedUtilTest {

    @Test
    public void newDayUntilTodayIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(StepSharedUtil.isNewDay(context));
        int today = Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
        context.getSharedPreferences("log_status", Context.MODE_PRIVATE).edit().putInt("check_day_int", today - 1).commit();
        assertTrue(StepSharedUtil.isNewDay(context));
        context.getSharedPreferences("log_status", Context.MODE_PRIVATE).edit().putInt("check_day_int", today).commit();
        assertFalse(StepSharedUtil.isNewDay(context));
    }
}
