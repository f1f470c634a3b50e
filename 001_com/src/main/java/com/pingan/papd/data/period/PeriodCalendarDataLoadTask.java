/*
 * Task that, unless PeriodCalendarManager already has cached data for the target month, computes
 * that month's first and last day and hands them with the caller's day list to one of three
 * manager prediction methods, chosen by comparing today's month with the target month.
 */
package com.pingan.papd.data.period;

import android.content.Context;

import com.pingan.papd.entity.CalendarDayEntity;

import java.util.Calendar;
import java.util.List;

public class PeriodCalendarDataLoadTask extends PeriodTask {
    private Calendar mCalendar;
    private List<CalendarDayEntity> mCalendarDayEntityList;
    private Context mContext;

    public PeriodCalendarDataLoadTask(Context context, Calendar calendar, List<CalendarDayEntity> listDays) {
        mContext = context;
        mCalendar = calendar;
        mCalendarDayEntityList = listDays;
    }

    @Override
    public void onExecute() {
        Calendar todayCalendar = Calendar.getInstance();
        if (!PeriodCalendarManager.getInstance(mContext).hasCacheData(mCalendar)) {
            // The month of mCalendar, from its 1st to its last day.
            Calendar calendarStart = (Calendar) mCalendar.clone();
            calendarStart.set(Calendar.DATE, 1);
            // Both ends are clones, so mCalendar itself is never moved; getActualMaximum gives the
            // month's real length, for example 30 for a 30-day month.
            Calendar calendarEnd = (Calendar) mCalendar.clone();
            calendarEnd.set(Calendar.DATE, calendarEnd.getActualMaximum(Calendar.DATE));
            // The "<" comparison is tried first, then "=", and any other result takes the
            // past-month branch.
            if (PeriodCalendarUtil.compareMonth(todayCalendar, mCalendar, "<")) {
                PeriodCalendarManager.getInstance(mContext).predictFuturePeriod(calendarStart, calendarEnd, mCalendarDayEntityList);
            } else if(PeriodCalendarUtil.compareMonth(todayCalendar, mCalendar, "=")) {
                PeriodCalendarManager.getInstance(mContext).predictCurrentMonthPeriod(calendarStart, calendarEnd, mCalendarDayEntityList);
            } else {
                PeriodCalendarManager.getInstance(mContext).predictPastMonthPeriodAndPeriodKVData(calendarStart, calendarEnd, mCalendarDayEntityList);
            }
        }
    }
}
