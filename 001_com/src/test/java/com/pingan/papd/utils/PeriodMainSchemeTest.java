package com.pingan.papd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.activity.PeriodMainActivity;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.utils.MensesTools;
import com.pingan.db.DBManager;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The period calendar through the scheme actions: ExecuteSchemeUtil.gotoPeriodMain opens the
 * calendar of the person the scheme's content names; for a person whose cycle is stored it
 * shows the current month.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodMainSchemeTest {

    @Test
    public void periodSchemeOpensTheCalendarOfThePerson() {
        Application app = RuntimeEnvironment.getApplication();
        // the period database as the health home sets it up (MainActivityHealth)
        MensesTools.setDatabase(app, DBManager.getOrCreateDb(app).getDatabase());
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -2);
        PeriodBaseInfo info = new PeriodBaseInfo();
        info.userId = ConfigReader.getUid();
        info.personId = 5;
        info.lastStartDay = start.getTimeInMillis();
        PeriodCalendarManager.getInstance(app).setPeriodKey(5);
        assertTrue(PeriodCalendarManager.getInstance(app).saveBaseInfo(info));

        String url = SchemeUtil.buildContentScheme("pajk://period_main?", "{\"personId\":5}");
        ExecuteSchemeUtil.gotoPeriodMain(app, url);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PeriodMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5L, started.getLongExtra("personId", 0));

        PeriodMainActivity calendar = Robolectric.buildActivity(PeriodMainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Calendar today = Calendar.getInstance();
        String month = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月";
        assertEquals(month, ((TextView) calendar.findViewById(R.id.p_title_bar_content)).getText().toString());
    }
}
