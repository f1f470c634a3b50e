package com.pingan.papd.medical.mainpage.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The time of a message on the medical home: a message of two hours ago, at midday in the
 * phone's time zone, shows its clock time.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageItemTimeUtilsTest {

    private final TimeZone phoneZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(phoneZone);
    }

    @Test
    public void aMessageOfTwoHoursAgoShowsItsTime() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = 12 - utcHour;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        long time = System.currentTimeMillis() - 2 * 60 * 60 * 1000L;

        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(time)),
                MessageItemTimeUtils.getRelativeTimeText(time));
    }
}
