/*
 * Declares a single callback that takes a month's Calendar and a list of calendar day entities to
 * update.
 */
package com.pingan.papd.data.period;

import com.pingan.papd.entity.CalendarDayEntity;

import java.util.Calendar;
import java.util.List;

public interface IPeriodInterface {
    void updateMonthDaysState(Calendar calendar, List<CalendarDayEntity> listDays);
}
