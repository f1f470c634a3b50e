package com.ixrovo.mensesrecord.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
