package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lidroid.xutils.DbUtils;
import com.pingan.papd.R;
import com.pingan.papd.entity.PushedAlarm;
import com.pingan.papd.utils.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pushed-alarm screen, as the old message list's task row opens it: opening it clears the
 * pushed alarms (the list's task count goes with them); opened from a notification, its back
 * button goes on to the message list.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAlarmActivityTest {

    @Test
    public void clearsPushedAlarmsAndGoesBackToTheMessageList() throws Exception {
        DbUtils db = DbHelper.getDbUtils(RuntimeEnvironment.getApplication());
        PushedAlarm alarm = new PushedAlarm();
        alarm.setAlarm_id(3);
        alarm.setAlarm_time(1000L);
        alarm.setAlarm_content("量血压");
        db.save(alarm);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceAlarmActivity.class);
        intent.putExtra("form_receiver", true);
        VoiceAlarmActivity activity = Robolectric.buildActivity(VoiceAlarmActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(db.findAll(PushedAlarm.class) == null || db.findAll(PushedAlarm.class).isEmpty());

        activity.findViewById(R.id.left_view).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("form_receiver", false));
    }
}
