/*
 * Works out cycle dates from the calendar day a period starts: the end of that period, the next
 * start, the ovulation day and the window around it, and the lists of days between these points.
 * Each offset helper clones its input and moves only the copy by whole days, so the caller's
 * calendar does not change. Day and month comparisons first rebuild a GregorianCalendar from year,
 * month and day alone, so time of day never affects them. The month-count helpers convert between
 * calendars and the number of months counted from PeriodConst.MIN_DATE.
 */
package com.pingan.papd.data.period;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 描述：日历相关的工具类
 */
public class PeriodCalculateUtil {


    /**
     * 获取这个周期的结束时间 前一个月经开始的时候和周期
     */
    public static Calendar getPeriodEndCalendarDay(Calendar calendar, int periodDays) {
        Calendar endCalendar = (Calendar)calendar.clone();
        // Example: a start on March 1 with periodDays 5 gives March 6.
        endCalendar.add(Calendar.DAY_OF_MONTH, periodDays);
        return endCalendar;
    }

    /**
     * 获取下一个月经开始的时间
     */
    public static Calendar getNextPeriodStartCalendarDay(Calendar calendar, int cycleDays) {
        Calendar endCalendar = (Calendar)calendar.clone();
        endCalendar.add(Calendar.DAY_OF_MONTH, cycleDays);
        return endCalendar;
    }

    /**
     * 排卵日
     */
    public static Calendar getOvulationCalendarDay(Calendar calendar,int cycleDays) {
        Calendar startCalendar = (Calendar)calendar.clone();
        // Ovulation falls 14 days before the next start. With cycleDays 28 from March 1, the
        // offset is 14, which gives March 15.
        startCalendar.add(Calendar.DAY_OF_MONTH, cycleDays - 14);
        return startCalendar;
    }

    /**
     * 排卵期开始日
     */
    public static Calendar getOvulationStartCalendarDay(Calendar calendar,int cycleDays) {
        Calendar startCalendar = (Calendar)calendar.clone();
        // The window opens 5 days before ovulation. With cycleDays 28, the offset is 9, which
        // gives March 10.
        startCalendar.add(Calendar.DAY_OF_MONTH,
                cycleDays - 14 - 5);
        return startCalendar;
    }

    /**
     * 排卵期结束日
     */
    public static Calendar getOvulationCalendarEndDay(Calendar calendar,int cycleDays) {
        Calendar endCalendar = (Calendar)calendar.clone();
        // The window closes 4 days after ovulation. With cycleDays 28, the offset is 18, which
        // gives March 19.
        endCalendar.add(Calendar.DAY_OF_MONTH,
                cycleDays - 14 + 4);
        return endCalendar;
    }

    /**
     * 卵泡期
     */
    public static List<Calendar> getFollicleCalendar(Calendar calendar, int periodDays, int cycleDays) {
        List < Calendar> calendars = new ArrayList<Calendar>();
        Calendar endMotherCalendar = getPeriodEndCalendarDay(calendar, periodDays);
        Calendar ovulationCalendar = getOvulationStartCalendarDay(calendar, cycleDays);
        // Collects the days strictly after the period ends and strictly before the ovulation
        // window opens. Start March 1, periodDays 5 and cycleDays 28 give March 7, 8 and 9. The
        // list is empty when the period end is on or after the window start. Both dates are
        // shifted copies of one calendar, so the raw millis comparison in the loop sees the same
        // time of day on each side.
        if (compareDay(endMotherCalendar, ovulationCalendar, "<")) {
            endMotherCalendar.add(Calendar.DAY_OF_MONTH, 1);
            while (endMotherCalendar.getTimeInMillis() < ovulationCalendar.getTimeInMillis()) {
                calendars.add((Calendar)endMotherCalendar.clone());
                endMotherCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return calendars;
    }

    /**
     * 黄体末期
     */
    public static List<Calendar> getLutealPhaseCalendar(Calendar calendar, int cycleDays) {
        List < Calendar> calendars = new ArrayList<Calendar>();
        Calendar startCalendar = getOvulationCalendarEndDay(calendar, cycleDays);
        Calendar nextCalendar = getNextPeriodStartCalendarDay(calendar, cycleDays);
        // Collects the days after the ovulation window closes, up to the day before the next
        // start. With cycleDays 28 from March 1, that is March 20 through March 28, nine days.
        if (compareDay(startCalendar, nextCalendar, "<")) {
            startCalendar.add(Calendar.DAY_OF_MONTH, 1);
            while (startCalendar.getTimeInMillis() < nextCalendar.getTimeInMillis()) {
                calendars.add((Calendar)startCalendar.clone());
                startCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return calendars;
    }

    /**
     * 往前推一个排卵日
     */
    public static Calendar getPreviousOvulationCalendarDay(Calendar calendar) {
        Calendar previousCalendar = (Calendar)calendar.clone();
        previousCalendar.add(Calendar.DAY_OF_MONTH, -14);
        return previousCalendar;
    }

    /**
     * 往前推一个排卵开始日
     */
    public static Calendar getPreviousOvulationStartCalendarDay(Calendar calendar) {
        Calendar previousCalendar = (Calendar)calendar.clone();
        previousCalendar
                .add(Calendar.DAY_OF_MONTH, -14 - 5);
        return previousCalendar;
    }

    /**
     * 往前推一个黄体的时间
     */
    public static List<Calendar> getPreviousLutealPhaseCalendar(Calendar calendar) {
        List < Calendar> calendars = new ArrayList<Calendar>();
        Calendar ovulationCalendar = getPreviousOvulationCalendarDay(calendar);
        // Starts 9 days before calendar, which is 14 back and then 5 forward, and stops before
        // calendar itself. For March 29 the list is March 20 to March 28.
        ovulationCalendar.add(Calendar.DAY_OF_MONTH, 5);
        while (compareDay(ovulationCalendar, calendar, "<")) {
            calendars.add((Calendar)ovulationCalendar.clone());
            ovulationCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendars;
    }

    /**
     * 比较月
     */
    public static boolean compareMonth(Calendar calendar1, Calendar calendar2, String operator) {
        // The operator must appear as a substring of this list. Any other operator string gives
        // false.
        if ("<,<=,=,>,>=".indexOf(operator) == -1) {
            return false;
        }

        // Each date is set to the first of its month, so only year and month are compared.
        long timeInMillis1 = new GregorianCalendar(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), 1).getTimeInMillis();
        long timeInMillis2 = new GregorianCalendar(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), 1).getTimeInMillis();
        if ("<".equals(operator)) {
            return timeInMillis1 < timeInMillis2;
        } else if ("<=".equals(operator)) {
            return timeInMillis1 <= timeInMillis2;
        } else if ("=".equals(operator)) {
            return timeInMillis1 == timeInMillis2;
        } else if (">".equals(operator)) {
            return timeInMillis1 > timeInMillis2;
        } else if (">=".equals(operator)) {
            return timeInMillis1 >= timeInMillis2;
        }
        return false;
    }

    /**
     * 比较天
     */
    public static boolean compareDay(Calendar calendar1, Calendar calendar2, String operator) {
        if ("<,<=,=,>,>=".indexOf(operator) == -1) {
            return false;
        }

        // Each date is rebuilt at midnight of its own day, so dates on the same day are equal
        // whatever their times.
        long timeInMillis1 = new GregorianCalendar(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
                calendar1.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
        long timeInMillis2 = new GregorianCalendar(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH),
                calendar2.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
        if ("<".equals(operator)) {
            return timeInMillis1 < timeInMillis2;
        } else if ("<=".equals(operator)) {
            return timeInMillis1 <= timeInMillis2;
        } else if ("=".equals(operator)) {
            return timeInMillis1 == timeInMillis2;
        } else if (">".equals(operator)) {
            return timeInMillis1 > timeInMillis2;
        } else if (">=".equals(operator)) {
            return timeInMillis1 >= timeInMillis2;
        }
        return false;
    }

    /**
     * 看看在不在某个时间区间
     */
    public static boolean betweenMonth(Calendar calendar, Calendar calendar1, Calendar calendar2) {
        // Inclusive at both ends, comparing by month.
        return compareMonth(calendar, calendar1, ">=") && compareMonth(calendar, calendar2, "<=");
    }

    public static boolean betweenDay(Calendar calendar, Calendar calendar1, Calendar calendar2) {
        // Inclusive at both ends, comparing by day.
        return compareDay(calendar, calendar1, ">=") && compareDay(calendar, calendar2, "<=");
    }


    /**
     * 只要日期相关的信息
     */
    public static GregorianCalendar convertCalendar(Calendar calendar) {
        // Keeps year, month and day and drops the time of day, so the result is midnight in the
        // default time zone.
        return new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 只要日期相关的时间信息
     */
    public static long convertCalendar2Long(Calendar calendar) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        return gregorianCalendar.getTimeInMillis();
    }

    public static GregorianCalendar convertLong2Calendar(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Turns epoch millis into that date at local midnight.
        return convertCalendar(calendar);
    }

    /***
     * 获取历史最迟的月份
     */
    public static int getMaxOffMonth() {
        Calendar calendar = Calendar.getInstance();
        // Months from the month of MIN_DATE to the current month. If MIN_DATE is January of year Y
        // and today is in March of Y+1, the result is 14.
        return (calendar.get(Calendar.YEAR) - PeriodConst.MIN_DATE.get(Calendar.YEAR)) * 12 + calendar.get(Calendar.MONTH) -
                PeriodConst.MIN_DATE.get(Calendar.MONTH);
    }

    /**
     * 用第几个月来判断，那个是数组最大值
     */
    public static int getSelectMonth(Calendar calendar) {
        // The same month distance plus one, so it is a one-based count of months up to and
        // including the given month.
        return (calendar.get(Calendar.YEAR) - PeriodConst.MIN_DATE.get(Calendar.YEAR)) * 12 + calendar.get(Calendar.MONTH) -
                PeriodConst.MIN_DATE.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取这个月对应的日历
     *
     * @param monthCount 第几个月
     * @return 日历
     */
    public static Calendar getSelectCalendar(int monthCount) {
        // Splits the count into whole years and leftover months. For example, 14 becomes 1 year
        // and 2 months.
        int year = monthCount / 12;
        int month = monthCount % 12;
        // 这个代表年份的值
        Calendar calendar = new GregorianCalendar(2014, 1, 1);
        calendar.add(Calendar.YEAR, year);
        // If MIN_DATE's month is January, a monthCount of 14 moves February 1 2014 to February
        // 2015 and then on to March 1 2015.
        calendar.add(Calendar.MONTH, PeriodConst.MIN_DATE.get(Calendar.MONTH) + month - 1);
        return calendar;
    }




    /**
     * 大于基线
     *
     * @param selectCalendar 日期
     * @return 是否大于基线
     */
    public static boolean biggerThanBaseLine(Calendar selectCalendar) {
        int distanceMonth =
                (selectCalendar.get(Calendar.YEAR) - PeriodConst.MIN_DATE.get(Calendar.YEAR)) * 12 + selectCalendar.get(Calendar.MONTH) -
                        PeriodConst.MIN_DATE.get(Calendar.MONTH);
        // True unless the date falls more than one month before MIN_DATE's month. The month just
        // before MIN_DATE's month still counts as true.
        return !(distanceMonth < -1);
    }

    /**
     * 超过界限月
     */
    public static boolean smallerThanBaseLine(Calendar calendar) {
        Calendar mCalendar = Calendar.getInstance();
        // Signed month distance from the current month: positive values are future months and
        // negative values are past months.
        int distanceMonth = (calendar.get(Calendar.YEAR) - mCalendar.get(Calendar.YEAR)) * 12 +
                (calendar.get(Calendar.MONTH) - mCalendar.get(Calendar.MONTH));
        return distanceMonth <= PeriodConst.BIG_MONTH_OFFSET - 2;
    }

    /**
     * 判断当前
     */
    public static int checkMaxOffsetMonth(int cp) {
        int offMonth = cp;
        // Returns cp unchanged unless adding it to PeriodCalendarUtil.getMaxOffMonth() gives a
        // negative value. In that case cp is clamped to the negative of that value.
        if (PeriodCalendarUtil.getMaxOffMonth() + cp < 0) {
            offMonth = -PeriodCalendarUtil.getMaxOffMonth();
        }

        return offMonth;
    }
}
