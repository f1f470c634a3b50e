package com.ixrovo.pedometer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ixrovo.pedometer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The "collect reward" reminder screen: without a stored reminder it shows the off state at 10:00;
 * its switch adds a daily event with the reminder's title to the phone calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyReminderSettingActivityTest {

    /** An empty phone calendar that keeps the last row inserted under each path. */
    public static class PhoneCalendar extends ContentProvider {
        final Map<String, ContentValues> inserted = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(projection != null ? projection : new String[]{"_id"});
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.put(uri.getPath(), values);
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), inserted.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void switchOnAddsTheDailyReminderToThePhoneCalendar() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        MoneyReminderSettingActivity activity = Robolectric.buildActivity(MoneyReminderSettingActivity.class).setup().get();

        Switch reminderSwitch = (Switch) activity.findViewById(R.id.sw_money_reminder_open_id);
        RadioButton everyday = (RadioButton) activity.findViewById(R.id.rb_money_reminder_repeat_everyday_id);
        assertFalse(reminderSwitch.isChecked());
        assertFalse(everyday.isChecked());
        assertEquals("10", ((TextView) activity.findViewById(R.id.tv_money_reminder_time_hour_id)).getText().toString());
        assertEquals("00", ((TextView) activity.findViewById(R.id.tv_money_reminder_time_minute_id)).getText().toString());

        reminderSwitch.performClick();

        assertTrue(reminderSwitch.isChecked());
        assertTrue(everyday.isChecked());
        ContentValues event = calendar.inserted.get(CalendarContract.Events.CONTENT_URI.getPath());
        assertEquals("【通知】乐康助手提醒您领金啦~", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("FREQ=DAILY", event.getAsString(CalendarContract.Events.RRULE));
    }
}
