package com.pingan.papd.data.period;

import android.content.Context;

import com.pingan.papd.entity.PeriodRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The period day record (MensesDayRecordView saves each edited day through PeriodDBProvider): a
 * day keeps one record per user and person, so saving the day again replaces its record.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodDBProviderTest {

    @Test
    public void savingADayAgainReplacesItsRecord() {
        Context context = RuntimeEnvironment.getApplication();
        PeriodDBProvider provider = PeriodDBProvider.getInstance(context);
        GregorianCalendar day = new GregorianCalendar(2026, 2, 10);

        assertTrue(provider.savePeriodRecordEntity(record(day, "{\"flow\":1}")));
        assertTrue(provider.savePeriodRecordEntity(record(day, "{\"flow\":3}")));

        assertEquals("{\"flow\":3}", provider.getPeriodRecordEntity(day, 7L, 1L).getJsonContent());
        List<PeriodRecordEntity> month = provider.getMonthPeriodRecordEntity(day, 7L, 1L);
        assertEquals(1, month.size());
    }

    private static PeriodRecordEntity record(GregorianCalendar day, String content) {
        PeriodRecordEntity entity = new PeriodRecordEntity();
        entity.setUserId(7L);
        entity.setPersonId(1L);
        entity.setRecordDate(day.getTimeInMillis());
        entity.setJsonContent(content);
        return entity;
    }
}
