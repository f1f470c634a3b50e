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
 * user already ignored; ignoring the one shown records its habit so it does not pop up again.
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
}
