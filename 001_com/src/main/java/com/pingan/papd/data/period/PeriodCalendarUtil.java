/*
 * Builds the day grids and period markings for a month calendar view. getMonthDaysBy pads a month
 * with days of the previous and next months so the grid runs Sunday to Saturday, and
 * getCalendarDays lists each day of a range. findFuturePeriodCycle projects cycle start days
 * forward from the stored last start day. updatePeriodInfo then stamps ovulation, safe and period
 * day types onto a map of day entities keyed by date string. Date comparisons and the ovulation
 * and luteal dates come from helpers inherited from PeriodCalculateUtil.
 */
package com.pingan.papd.data.period;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.entity.CalendarDayEntity;
import com.pingan.papd.entity.PeriodBaseInfo;
import com.pingan.papd.entity.PeriodCycleEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class PeriodCalendarUtil extends PeriodCalculateUtil {

    /**
     * 获取万年历一个月的天数
     *  < 镜像上一个月的天数 >
     *  < 本月的天数 >
     *  < 镜像下月的天数 >
     *
     * @param calendar
     * @return
     */
    public static List<CalendarDayEntity> getMonthDaysBy(Calendar calendar) {
        List<CalendarDayEntity> monthDays = new ArrayList<>();
        // Works on a copy so the caller's calendar is not moved; a null argument falls back to the
        // current date.
        Calendar mCalendar = (null != calendar) ? ((Calendar) calendar.clone()) : Calendar.getInstance();
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int w = mCalendar.get(Calendar.DAY_OF_WEEK);
        //获取镜像的上个月的天数
        int offsetDay = (w != Calendar.SUNDAY) ? (w - 1) : 0;
        if(offsetDay > 0 ){
            monthDays.addAll(getPreviousMonthOffsetDays(mCalendar, offsetDay));
        }
        monthDays.addAll(getCurrentMonthDays(mCalendar));
        //获取镜像的下个月的天数
        mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        w = mCalendar.get(Calendar.DAY_OF_WEEK);
        offsetDay = (w != Calendar.SATURDAY) ? (Calendar.SATURDAY - w) : 0;
        if(offsetDay > 0 ){
            monthDays.addAll(getNextMonthOffsetDays(mCalendar, offsetDay));
        }
        return monthDays;
    }

    /**
     * Walks a copy of beginCalendar forward one day at a time, adding one entity per day while the
     * inherited betweenDay check holds for it against the begin and end.
     */
    public static List<CalendarDayEntity> getCalendarDays(Calendar beginCalendar, Calendar endCalendar) {
        List<CalendarDayEntity> list = new ArrayList<>();
        Calendar calendarDay = ((Calendar)beginCalendar.clone());
        while(betweenDay(calendarDay, beginCalendar, endCalendar)) {
            list.add(new CalendarDayEntity(calendarDay));
            calendarDay.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 镜像上个月的天数
     *
     * @param calendar
     * @return
     */
    private static List<CalendarDayEntity> getPreviousMonthOffsetDays(Calendar calendar, int offsetDay) {
        List<CalendarDayEntity> previousMonthdays = new ArrayList<>();
        if (null != calendar) {
            Calendar previousMonth = (Calendar) calendar.clone();
            previousMonth.add(Calendar.MONTH, -1);
            // Starts offsetDay days before the previous month's last day and advances before each
            // add, so a 30-day previous month with offsetDay 3 yields the 28th, 29th and 30th.
            previousMonth.set(Calendar.DAY_OF_MONTH, previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH) - offsetDay);
            for (int i = 0; i < offsetDay; i++) {
                previousMonth.add(Calendar.DAY_OF_MONTH, 1);
                previousMonthdays.add(new CalendarDayEntity(previousMonth, false));
            }
        }
        return previousMonthdays;
    }

    /**
     * 获取当月的天数
     *
     * @param calendar
     * @return
     */
    private static List<CalendarDayEntity> getCurrentMonthDays(Calendar calendar) {
        List<CalendarDayEntity> currentMonthdays = new ArrayList<>();
        if (null != calendar) {
            Calendar currentMonth = (Calendar) calendar.clone();
            currentMonth.set(Calendar.DAY_OF_MONTH, 1);
            int days = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < days; i++) {
                currentMonthdays.add(new CalendarDayEntity(currentMonth));
                currentMonth.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return currentMonthdays;
    }

    /**
     * 镜像下个月的天数
     *
     * @param calendar
     * @return
     */
    private static List<CalendarDayEntity> getNextMonthOffsetDays(Calendar calendar, int offsetDay) {
        List<CalendarDayEntity> nextMonthdays = new ArrayList<>();
        if (null != calendar) {
            Calendar nextMonth = (Calendar) calendar.clone();
            // Advances from the month's last day before each add, so offsetDay 2 yields the 1st
            // and 2nd of the next month.
            nextMonth.set(Calendar.DAY_OF_MONTH, nextMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
            for (int i = 0; i < offsetDay; i++) {
                nextMonth.add(Calendar.DAY_OF_MONTH, 1);
                nextMonthdays.add(new CalendarDayEntity(nextMonth, false));
            }
        }
        return nextMonthdays;
    }

    /**
     * begin day > today
     * @param beginCalendar
     * @return
     */
    public static boolean isFutureDay(Calendar beginCalendar){
        return compareDay(Calendar.getInstance(), beginCalendar, "<");
    }

    /**
     * begin day < today
      * @param beginCalendar
     * @return
     */
    public static boolean isPastDay(Calendar beginCalendar){
        return compareDay(Calendar.getInstance(), beginCalendar, ">");
    }

    public static List<PeriodCycleEntity> findFuturePeriodCycle(Calendar beginCalendar, Calendar endCalendar, PeriodBaseInfo periodBaseInfo){
        List<PeriodCycleEntity> periods = new ArrayList<>();
        // An inverted range yields an empty list.
        if(compareDay(beginCalendar, endCalendar, ">")){
            PajkLogger.debug("[period] beginCalendar > endCalender");
            return periods;
        }
        Calendar begin = (Calendar) beginCalendar.clone();
        // The window is widened by MAX_PERIOD_LEN (14) days before and MIN_NEXT_PERIOD_DAY_LEN
        // (19) days after, so start days just outside the requested range are still considered.
        begin.add(Calendar.DAY_OF_MONTH, -PeriodConst.MAX_PERIOD_LEN);
        Calendar end = (Calendar) endCalendar.clone();
        end.add(Calendar.DAY_OF_MONTH, PeriodConst.MIN_NEXT_PERIOD_DAY_LEN);
        Calendar calendarLastStartDay = Calendar.getInstance();
        calendarLastStartDay.setTimeInMillis(periodBaseInfo.lastStartDay);
        // Steps from the last start day by periodCycle days, e.g. the 3rd and then the 31st for a
        // 28-day cycle. Each step that falls inside the window by month is kept and steps before
        // the window are skipped. The loop ends at the first step whose month is past the window's
        // end.
        while(true) {
            if (betweenMonth(calendarLastStartDay, begin, end)) {
                periods.add(PeriodCycleEntity.newInstance(convertCalendar(calendarLastStartDay),
                        periodBaseInfo));
            } else if(compareMonth(end, calendarLastStartDay, "<")) {
                break;
            }
            calendarLastStartDay.add(Calendar.DATE, periodBaseInfo.periodCycle);
        }
        PeriodCycleEntity.sortDesc(periods);
        return periods;
    }

    /**
     * The stages run in a fixed order: ovulation window, ovulation day, luteal safe days, period
     * days, then follicle safe days. A later stage therefore overwrites an earlier type on the
     * same day. Dates missing from calendarDays are skipped, and every stage but the last only
     * touches entities reporting isCurrentMonth.
     */
    public static void updatePeriodInfo(Map<String, CalendarDayEntity> calendarDays, PeriodCycleEntity periodCycleEntity, boolean forcePrediction) {
        /**
         * ovulation
         */
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(periodCycleEntity.periodStartDate);
        Calendar ovulationCalendar = getPreviousOvulationStartCalendarDay(gregorianCalendar);
        CalendarDayEntity calendarDay = null;
        for (int i = 0; i < PeriodConst.DEFAULT_OVULATION_LEN; i++) {
            calendarDay = calendarDays.get(CalendarDayEntity.getDateString(ovulationCalendar));
            if (null != calendarDay && calendarDay.isCurrentMonth()) {
                calendarDay.setDayType(CalendarDayEntity.DayType.OVULATION_CYCLE);
            }
            ovulationCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Reset to the period start before each stage so every derived date uses the same base.
        gregorianCalendar.setTimeInMillis(periodCycleEntity.periodStartDate);
        calendarDay = calendarDays.get(CalendarDayEntity.getDateString(getPreviousOvulationCalendarDay(gregorianCalendar)));
        if (null != calendarDay && calendarDay.isCurrentMonth()) {
            calendarDay.setDayType(CalendarDayEntity.DayType.OVULATION_DAY);
        }

        // 排卵安全期
        gregorianCalendar.setTimeInMillis(periodCycleEntity.periodStartDate);
        List<Calendar> list = getPreviousLutealPhaseCalendar(gregorianCalendar);
        for (Calendar cal : list) {
            calendarDay = calendarDays.get(CalendarDayEntity.getDateString(cal));
            if (null != calendarDay && calendarDay.isCurrentMonth()) {
                calendarDay.setDayType(CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE);
            }
        }

        // 经期
        gregorianCalendar.setTimeInMillis(periodCycleEntity.periodStartDate);
        for (int i = 0; i < periodCycleEntity.periodLen; i++) {
            calendarDay = calendarDays.get(CalendarDayEntity.getDateString(gregorianCalendar));
            if (null != calendarDay && calendarDay.isCurrentMonth()) {
                // For periodLen 5 the indices 0..4 become START, PERIOD, PERIOD, PERIOD, END; a
                // one-day period takes only the i == 0 branch.
                if (0 == i) {
                    calendarDay.setDayType(CalendarDayEntity.DayType.PERIOD_START);
                } else if ((i == periodCycleEntity.periodLen - 1)) {
                    calendarDay.setDayType(CalendarDayEntity.DayType.PERIOD_END);
                } else {
                    calendarDay.setDayType(CalendarDayEntity.DayType.PERIOD);
                }
                calendarDay.periodIndex = i;
                calendarDay.isPrediction = forcePrediction;
            }
            gregorianCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 卵泡安全期
        if(periodCycleEntity.periodLen > 0){
            for(int i = periodCycleEntity.periodLen; i < PeriodConst.DEFAULT_OVULATION_DAY_LEN; i ++){
                calendarDay = calendarDays.get(CalendarDayEntity.getDateString(gregorianCalendar));
                if(null != calendarDay) {
                    if (calendarDay.isPrediction && calendarDay.isPeriodDay()) {
                        calendarDay.setDayType(CalendarDayEntity.DayType.SAFE_FOLLICLE);
                        calendarDay.isPrediction = false;
                    } else{
                        break;
                    }
                }
                gregorianCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }
}
