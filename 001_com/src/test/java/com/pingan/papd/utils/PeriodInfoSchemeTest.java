package com.pingan.papd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.mensesrecord.utils.MensesTools;
import com.pingan.db.DBManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The period records an H5 page asks for (ExecuteSchemeUtil.getPeriodInfoRecords, through
 * PeriodCalendarManager.getPeriodInfo): for days from today on, each day's phase from the saved
 * period, the predicted next period and its ovulation day. (Nothing in the tree names the H5
 * scheme that runs it, so the test calls the handler.)
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodInfoSchemeTest {
    private static final long DAY = 86400000L;

    private static JSONObject recordOn(JSONArray records, long date) throws Exception {
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.getJSONObject(i);
            if (Math.abs(r.getLong("date") - date) < 3600000L) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void theRecordsShowTodaysPeriodDayAndThePredictedNextPeriod() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MensesTools.setDatabase(app, DBManager.getOrCreateDb(app).getDatabase());
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis() - 2 * DAY;
        PeriodBaseInfo info = new PeriodBaseInfo();
        info.userId = ConfigReader.getUid();
        info.personId = 0;
        info.lastStartDay = start;
        info.periodLen = 5;
        info.periodCycle = 28;
        PeriodCalendarManager.getInstance(app).setPeriodKey(0);
        assertTrue(PeriodCalendarManager.getInstance(app).saveBaseInfo(info));
        // with the period's record, as the first-period screen saves them (PeriodInitActivity)
        PeriodRecordEntity record = new PeriodRecordEntity();
        record.setRecordDate(start);
        record.setUserId(info.userId);
        record.setPersonId(0);
        record.setPeriodLen(5);
        record.setMenStart(1L);
        assertTrue(PeriodCalendarManager.getInstance(app).saveRecord(record));

        final JSONObject[] answer = new JSONObject[1];
        final int[] code = new int[1];
        String url = SchemeUtil.buildContentScheme("pajk://period_info?", "{\"beginDate\":"
                + (today.getTimeInMillis() + 3600000L) + ",\"endDate\":" + (today.getTimeInMillis() + 30 * DAY) + "}");
        ExecuteSchemeUtil.getPeriodInfoRecords(app, new SchemeExecutor() {
            @Override
            public void pajkCallBackMessage(String message, JSONObject msgBody, int resultCode) {
                answer[0] = msgBody;
                code[0] = resultCode;
            }
        }, url);
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(answer[0]);
        assertEquals(1, code[0]);
        JSONArray records = answer[0].getJSONArray("records");
        // today is the third day of the saved period
        JSONObject todays = recordOn(records, today.getTimeInMillis());
        assertEquals(3, todays.getInt("type"));
        assertFalse(todays.getBoolean("guess"));
        // after the ovulation day the luteal phase
        assertEquals(2, recordOn(records, start + 20 * DAY).getInt("type"));
        // the next one is predicted a cycle after, with its ovulation day 14 days before it
        assertEquals(start + 28 * DAY, answer[0].getLong("nextPeriodStart"), 3600000L);
        JSONObject next = recordOn(records, start + 28 * DAY);
        assertEquals(3, next.getInt("type"));
        assertTrue(next.getBoolean("guess"));
        assertTrue(recordOn(records, start + 14 * DAY).getBoolean("isOvulationDay"));
    }
}
