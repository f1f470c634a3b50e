/*
 * Builds the date lists behind a Sunday-first month grid and works out which cycles and day types
 * to paint on it, using comparison and offset helpers inherited from PeriodCalculateUtil.
 * getMonthGridDays joins the previous month's padding, the month's own days and the next month's
 * padding into whole weeks. getPeriodCycles projects cycle starts forward from the stored last
 * start day by the cycle length. fillDayTypes then marks each cycle's fertile, ovulation, luteal,
 * period and follicle days in a map of grid days keyed by CalendarDayEntity.getDateString. All
 * methods are static and keep no state between calls.
 */
package com.ixrovo.mensesrecord.data;

import com.ixrovo.mensesrecord.entity.CalendarDayEntity;
import com.ixrovo.mensesrecord.entity.PeriodCycleEntity;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/**
 * 日期计算工具类
 */
public class PeriodCalendarUtil extends PeriodCalculateUtil {

    /**
     * 获取月视图List
     *
     * @param calendar 日期
     *
     * @return list
     */
    public static List<CalendarDayEntity> getMonthGridDays(Calendar calendar) {
        // The grid always spans whole Sunday-to-Saturday weeks, because leading padding plus the
        // days of the month plus trailing padding is always a multiple of 7.
        List<CalendarDayEntity> list = new ArrayList<>();
        Calendar temp;
        if (calendar != null) {
            // Cloning leaves the caller's calendar unchanged while temp is moved to the first and
            // then the last day below; a null calendar means the current month.
            temp = (Calendar) calendar.clone();
        } else {
            temp = Calendar.getInstance();
        }
        temp.set(Calendar.DAY_OF_MONTH, 1);

        int week = temp.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so a month starting on Wednesday (4)
        // needs 3 padding days from the previous month; a Sunday start gives 0 either way.
        int prevDays = Calendar.SUNDAY == week ? 0 : week - 1;
        if (prevDays > 0) {// 填充前一个月尾部不足
            list.addAll(getPrevMonthTailDays(temp, prevDays));
        }

        // getCurrentMonthDays works on its own clone, so temp is still on day 1 after this call.
        list.addAll(getCurrentMonthDays(temp));

        temp.set(Calendar.DAY_OF_MONTH, temp.getActualMaximum(Calendar.DAY_OF_MONTH));
        int lastWeek = temp.get(Calendar.DAY_OF_WEEK);
        // A month ending on Tuesday (3) needs 7 - 3 = 4 days of the next month to finish its last
        // row.
        int nextDays = Calendar.SATURDAY == lastWeek ? 0 : 7 - lastWeek;
        if (nextDays > 0) {// 填充后一个月头部不足
            list.addAll(getNextMonthHeadDays(temp, nextDays));
        }
        return list;
    }

    /**
     * 获取两个日期之间包含指定的日期
     *
     * @param beginCalendar 开始日期
     * @param endCalendar   结束日期
     *
     * @return days
     */
    public static List<CalendarDayEntity> getDaysBetween(Calendar beginCalendar, Calendar endCalendar) {
        List<CalendarDayEntity> days = new ArrayList<>();
        // Walks one day at a time from beginCalendar until isDayInRange rejects a day, so the
        // result is empty when the helper rejects beginCalendar itself; neither argument is
        // modified.
        Calendar temp = (Calendar) beginCalendar.clone();
        while (isDayInRange(temp, beginCalendar, endCalendar)) {
            days.add(new CalendarDayEntity(temp));
            temp.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * 获取上一个月的日期列表
     *
     * @param calendar   当前月
     * @param monthDays  填充天数
     *
     * @return list
     */
    private static List<CalendarDayEntity> getPrevMonthTailDays(Calendar calendar, int monthDays) {
        List<CalendarDayEntity> list = new ArrayList<>();
        if (calendar != null) {
            Calendar temp = (Calendar) calendar.clone();
            temp.add(Calendar.MONTH, -1);
            // Moving back one month from day 1 is always valid. The day is set to one before the
            // first padding day because the loop adds a day before each entry. Example: a previous
            // month of 31 days with monthDays 3 starts at 28 and yields 29, 30 and 31.
            temp.set(Calendar.DAY_OF_MONTH, temp.getActualMaximum(Calendar.DAY_OF_MONTH) - monthDays);
            for (int i = 0; i < monthDays; i++) {
                temp.add(Calendar.DAY_OF_MONTH, 1);
                // Padding days use the two-argument constructor with false, unlike the month's own
                // days.
                list.add(new CalendarDayEntity(temp, false));
            }
        }
        return list;
    }

    /**
     * 获取给定月的天数列表
     *
     * @param calendar  给定日期
     *
     * @return list
     */
    private static List<CalendarDayEntity> getCurrentMonthDays(Calendar calendar) {
        List<CalendarDayEntity> list = new ArrayList<>();
        if (calendar != null) {
            Calendar temp = (Calendar) calendar.clone();
            // Starting from day 1 makes the list independent of which day of the month the caller
            // passed.
            temp.set(Calendar.DAY_OF_MONTH, 1);
            int maxDays = temp.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < maxDays; i++) {
                list.add(new CalendarDayEntity(temp));
                temp.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return list;
    }

    /**
     * 获取给定月的下一个天数
     *
     * @param calendar  给定日期
     * @param monthDays 填充天数
     *
     * @return list
     */
    private static List<CalendarDayEntity> getNextMonthHeadDays(Calendar calendar, int monthDays) {
        List<CalendarDayEntity> list = new ArrayList<>();
        if (calendar != null) {
            Calendar temp = (Calendar) calendar.clone();
            // Starts on the last day and increments before each entry, so the entries are days 1
            // to monthDays of the next month.
            temp.set(Calendar.DAY_OF_MONTH, temp.getActualMaximum(Calendar.DAY_OF_MONTH));
            for (int i = 0; i < monthDays; i++) {
                temp.add(Calendar.DAY_OF_MONTH, 1);
                list.add(new CalendarDayEntity(temp, false));
            }
        }
        return list;
    }

    /**
     * 判断日期是否 < 今天
     *
     * @param day 比较天
     *
     * @return bool
     */
    public static boolean isBeforeToday(Calendar day) {
        // Each check builds a fresh Calendar.getInstance(), so today is taken at call time and
        // compared through compareDays with the given operator.
        return compareDays(day, Calendar.getInstance(), "<");
    }

    /**
     * 判断日期是否 > 今天
     *
     * @param day 比较天
     *
     * @return bool
     */
    public static boolean isAfterToday(Calendar day) {
        return compareDays(day, Calendar.getInstance(), ">");
    }

    /**
     * 获取给定范围内所有的周期数据
     *
     * @param beginCalendar 开始日期
     * @param endCalendar   结束日期
     * @param periodInfo    周期基础信息
     *
     * @return 按降序排列的周期列表
     */
    public static List<PeriodCycleEntity> getPeriodCycles(Calendar beginCalendar, Calendar endCalendar, PeriodBaseInfo periodInfo) {
        List<PeriodCycleEntity> cycles = new ArrayList<>();
        // A reversed range returns an empty list; equal days go on.
        if (compareDays(beginCalendar, endCalendar, ">")) {
            PajkLogger.debug("PeriodCalendarUtil", "[period] beginCalendar > endCalender");
            return cycles;
        }

        Calendar beginTemp = (Calendar) beginCalendar.clone();
        // Widens the range by 14 days back and 19 days forward, the same margins
        // getRecordsAroundCycle uses. This keeps cycles that start outside the range but whose
        // days, as marked by fillDayTypes, reach into it. The 14 matches the follicle loop there,
        // which runs to 14 days after a start.
        beginTemp.add(Calendar.DAY_OF_MONTH, -14);
        Calendar endTemp = (Calendar) endCalendar.clone();
        endTemp.add(Calendar.DAY_OF_MONTH, 19);
        Calendar iterator = Calendar.getInstance();
        // Projection only moves forward from lastStartDay, so no cycle earlier than it is
        // generated.
        iterator.setTimeInMillis(periodInfo.lastStartDay);

        for (; ; ) {
            // These tests are month-level, so a start anywhere in a month touched by the widened
            // window is kept. The loop ends at the first start whose month is after endTemp's
            // month, which it reaches only when periodCycle is above zero. With periodCycle 28 the
            // starts visited are lastStartDay, then +28 days, +56 days and so on.
            if (isMonthInRange(iterator, beginTemp, endTemp)) {
                cycles.add(PeriodCycleEntity.newInstance(toDateOnly(iterator), periodInfo));
            } else  {
                if (compareMonths(endTemp, iterator, "<")) {
                    // Callers get the newest cycle first.
                    PeriodCycleEntity.sortDesc(cycles);
                    return cycles;
                }
            }
            iterator.add(Calendar.DAY_OF_MONTH, periodInfo.periodCycle);
        }
    }

    /**
     * 填充当前周期的日期样式
     *
     * @param datas       日期Key到日期数据的映射
     * @param periodCycle 周期
     * @param isPredicted 是否为预测周期
     */
    public static void fillDayTypes(Map<String, CalendarDayEntity> datas, PeriodCycleEntity periodCycle, boolean isPredicted) {
        // Phases are marked in a fixed order (fertile window, ovulation day, luteal days, period,
        // follicle), so a later phase overwrites an earlier one on a shared day.
        GregorianCalendar tempCalendar = new GregorianCalendar();
        tempCalendar.setTimeInMillis(periodCycle.periodStartDate);

        // 待孕期
        tempCalendar.setTimeInMillis(periodCycle.periodStartDate);
        // Marks 10 consecutive days beginning at the day subtractNineteenDays returns for the
        // period start. Days absent from datas or not in the current month are skipped, here and
        // in the next three steps.
        Calendar unSafeCalendar = subtractNineteenDays(tempCalendar);
        for (int index = 0; index < 10; index++) {
            CalendarDayEntity unSafeDay = datas.get(CalendarDayEntity.getDateString(unSafeCalendar));
            if (unSafeDay != null && unSafeDay.isCurrentMonth()) {
                unSafeDay.setDayType(CalendarDayEntity.DayType.OVULATION_CYCLE);
            }
            unSafeCalendar.add(Calendar.DAY_OF_MONTH, 1);// next day
        }

        // 排卵日
        tempCalendar.setTimeInMillis(periodCycle.periodStartDate);
        CalendarDayEntity ovulaDay = datas.get(CalendarDayEntity.getDateString(subtractFourteenDays(tempCalendar)));
        if (ovulaDay != null && ovulaDay.isCurrentMonth()) {
            ovulaDay.setDayType(CalendarDayEntity.DayType.OVULATION_DAY);
        }

        // 黄体期
        tempCalendar.setTimeInMillis(periodCycle.periodStartDate);
        // tempCalendar is set back to the period start here, and the period loop below walks
        // forward from it.
        List<Calendar> list = listDatesBefore(tempCalendar);
        for (Calendar safeCalendar : list) {
            CalendarDayEntity safeBody = datas.get(CalendarDayEntity.getDateString(safeCalendar));
            if (safeBody != null && safeBody.isCurrentMonth()) {
                safeBody.setDayType(CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE);
            }
        }

        // 当前周期
        for (int i = 0; i < periodCycle.periodLen; i++) {
            CalendarDayEntity periodDay = datas.get(CalendarDayEntity.getDateString(tempCalendar));
            if (periodDay != null && periodDay.isCurrentMonth()) {
                // With periodLen 1 the single day becomes PERIOD_START, since the first branch
                // wins.
                if (i == 0) {
                    periodDay.setDayType(CalendarDayEntity.DayType.PERIOD_START);
                } else if (i == periodCycle.periodLen - 1) {
                    periodDay.setDayType(CalendarDayEntity.DayType.PERIOD_END);
                } else {
                    periodDay.setDayType(CalendarDayEntity.DayType.PERIOD);
                }
                // periodIndex is the day's position in the period, counted from 0.
                periodDay.periodIndex = i;
                periodDay.isPrediction = isPredicted;
            }
            tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 安全期
        if (periodCycle.periodLen > 0) {
            int spaceDays = 14;
            for (int index = periodCycle.periodLen; index < spaceDays; index++) {
                CalendarDayEntity safeFollicle = datas.get(CalendarDayEntity.getDateString(tempCalendar));
                if (safeFollicle != null) {
                    // 预测的月经日改为安全期，否则安全期结束
                    if (safeFollicle.isPrediction && safeFollicle.isPeriodDay()) {
                        safeFollicle.setDayType(CalendarDayEntity.DayType.SAFE_FOLLICLE);
                        safeFollicle.isPrediction = false;
                    } else {
                        break;
                    }
                }
                tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }
}
