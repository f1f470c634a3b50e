package com.ixrovo.mensesrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.data.PeriodDBProvider;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;
import com.ixrovo.mensesrecord.entity.MensesRecordEntity;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

/**
 * The day record screen opens for a calendar day and shows the weight picked in its picker dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MensesRecordActivityTest {

    @Test
    public void pickedWeightIsShownOnTheRecordScreen() {
        Application app = RuntimeEnvironment.getApplication();
        CalendarDayEntity day = new CalendarDayEntity();
        day.year = 2026;
        day.month = 0;
        day.day = 15;
        Intent intent = new Intent(app, MensesRecordActivity.class)
                .putExtra("personId", 5L)
                .putExtra("extras_calendar_record", day);
        MensesRecordActivity activity = Robolectric.buildActivity(MensesRecordActivity.class, intent).setup().get();

        // Type 2 is the weight picker, as the screen passes it to MensesPickerDialog.
        activity.onValueSelected(2, 50.5);

        assertEquals("50.5kg", ((TextView) activity.findViewById(R.id.tv_weight)).getText().toString());
    }

    @Test
    public void weightSavedOnAPersonsDayIsKeptForThatPerson() throws Exception {
        // a weight saved on person 5's day comes back in person 5's records
        Application app = RuntimeEnvironment.getApplication();
        // the calendar shows person 5, whose cycle is kept
        PeriodCalendarManager.getInstance(app).setPeriodKey(5);
        PeriodBaseInfo info = new PeriodBaseInfo();
        info.personId = 5;
        assertTrue(PeriodCalendarManager.getInstance(app).saveBaseInfo(info));
        CalendarDayEntity day = new CalendarDayEntity(new GregorianCalendar(2026, 0, 20));
        Intent intent = new Intent(app, MensesRecordActivity.class)
                .putExtra("personId", 5L)
                .putExtra("extras_calendar_record", day);
        MensesRecordActivity activity = Robolectric.buildActivity(MensesRecordActivity.class, intent).setup().get();

        activity.onValueSelected(2, 50.5);
        activity.findViewById(R.id.save_text).performClick();

        long dayTime = new GregorianCalendar(2026, 0, 20).getTimeInMillis();
        PeriodRecordEntity stored = PeriodDBProvider.getInstance(app).getRecordByKey(ConfigReader.getUid(), 5, dayTime);
        assertNotNull("the day is kept for person 5", stored);
        assertEquals(50.5, MensesRecordEntity.deserialize(stored.getJsonContent()).weight, 0.001);
    }
}
