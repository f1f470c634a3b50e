package com.ixrovo.mensesrecord.data;

import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity.DayType;
import com.ixrovo.mensesrecord.entity.PeriodCycleEntity;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The calendar rules of the period tracker: a month grid of whole weeks, and the days a cycle
 * marks (period from its start, ovulation day 14 days before it, the fertile days 19 to 10 days
 * before it).
 */
public class PeriodCalendarUtilTest {

    private static DayType typeOf(Map<String, CalendarDayEntity> days, int year, int month, int day) {
        return days.get(CalendarDayEntity.getDateString(new GregorianCalendar(year, month, day))).getDayType();
    }

    @Test
    public void cycleMarksPeriodOvulationAndFertileDays() {
        List<CalendarDayEntity> grid = PeriodCalendarUtil.getMonthGridDays(new GregorianCalendar(2024, Calendar.MARCH, 15));
        // March 2024 starts on a Friday: 5 days of February in front, 6 weeks in all
        assertEquals(0, grid.size() % 7);
        assertEquals(Calendar.SUNDAY, grid.get(0).getDayCalendar().get(Calendar.DAY_OF_WEEK));

        Map<String, CalendarDayEntity> days = CalendarDayEntity.convertToMap(grid);
        PeriodCycleEntity cycle = PeriodCycleEntity.newInstance(new GregorianCalendar(2024, Calendar.MARCH, 25), 5);
        PeriodCalendarUtil.fillDayTypes(days, cycle, false);

        assertEquals(DayType.PERIOD_START, typeOf(days, 2024, Calendar.MARCH, 25));
        assertEquals(DayType.PERIOD, typeOf(days, 2024, Calendar.MARCH, 27));
        assertEquals(DayType.PERIOD_END, typeOf(days, 2024, Calendar.MARCH, 29));
        assertEquals(DayType.OVULATION_DAY, typeOf(days, 2024, Calendar.MARCH, 11));
        assertEquals(DayType.OVULATION_CYCLE, typeOf(days, 2024, Calendar.MARCH, 6));
        assertEquals(DayType.OVULATION_CYCLE, typeOf(days, 2024, Calendar.MARCH, 15));
        assertEquals(DayType.SAFE_LUTEAL_PHASE, typeOf(days, 2024, Calendar.MARCH, 20));
    }

    @Test
    public void pastPeriodDayIsDrawnAsRecordedAndFutureOneAsPredicted() {
        // the calendar draws yesterday's period day with the full red circle and tomorrow's with the predicted one
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        CalendarDayEntity past = new CalendarDayEntity(yesterday);
        past.setDayType(DayType.PERIOD);
        CalendarDayEntity future = new CalendarDayEntity(tomorrow);
        future.setDayType(DayType.PERIOD);

        assertTrue("yesterday is a past day", past.isPastDay());
        assertFalse("yesterday is no future day", past.isFutureDay());
        assertTrue("tomorrow is a future day", future.isFutureDay());
        assertFalse("tomorrow is no past day", future.isPastDay());
        assertEquals(R.drawable.period_calendar_red_circle_bg, past.getTextBackgroundByType());
        assertEquals(R.drawable.period_future_calendar_red_circle_bg, future.getTextBackgroundByType());
    }
}
