package com.pingan.papd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pingan.papd.utils.IntentExtraKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * The consultation timer: started with the seconds already spent, it reports them to the consult
 * screens, sets its next tick, and each tick adds five seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultingTimeServiceTest {

    @Test
    public void reportsTheSecondsSpentAndCountsOnWithEachTick() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<ConsultingTimeService> timer = Robolectric.buildService(ConsultingTimeService.class,
                new Intent(app, ConsultingTimeService.class).putExtra("NEW_TIME_TASK", 100)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, lastReportedSecond(app));
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        timer.withIntent(new Intent(app, ConsultingTimeService.class)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(105, lastReportedSecond(app));
    }

    private static int lastReportedSecond(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = null;
        for (Intent intent : sent) {
            if (ConsultingTimeService.ACTION_CALCULATE_CONSULTING_TIME.equals(intent.getAction())) {
                last = intent;
            }
        }
        assertNotNull(last);
        return last.getIntExtra(IntentExtraKeys.CONSULT_SECOND, -1);
    }
}
