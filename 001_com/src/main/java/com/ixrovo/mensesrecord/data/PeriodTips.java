/*
 * Turns a day's DayType into the tip text shown for it. For the three period types, the day's date
 * is compared with today to choose between recorded and predicted wording.
 */
package com.ixrovo.mensesrecord.data;

import com.ixrovo.mensesrecord.entity.CalendarDayEntity;

import java.util.Calendar;

public class PeriodTips {
    /**
     * 获取给定周期的汉字描述
     *
     * @param calendarDay 日期数据
     * @return 描述文字
     */
    public static String getDayTip(CalendarDayEntity calendarDay) {
        // Stays empty for any day type not handled below, so callers get an empty string rather
        // than null.
        String dayTip = "";
        Calendar calendar = calendarDay.getDayCalendar();
        boolean isBeforeToday = PeriodCalendarUtil.isBeforeToday(calendar);
        // Today itself is not after today, so it gets the recorded wording unless the day is
        // flagged as a prediction.
        boolean isAfterToday = PeriodCalendarUtil.isAfterToday(calendar);

        switch (calendarDay.getDayType()) {
            // Safe and ovulation types get fixed wording with no date check.
            case SAFE_FOLLICLE:
                dayTip = "推算当日是安全期（卵泡期）";
                break;
            case SAFE_LUTEAL_PHASE:
                dayTip = "推算当日是安全期（黄体期）";
                break;
            case PERIOD:
                // When isAfterToday is true or the day is a prediction, the prediction wording is
                // used for all three period types.
                if (isAfterToday || calendarDay.isPrediction) {
                    dayTip = "预测当日处于月经期";
                } else {
                    dayTip = "当日处于月经期";
                }
                break;
            case PERIOD_START:
                if (isAfterToday || calendarDay.isPrediction) {
                    dayTip = "预测当日处于月经期";
                } else {
                    dayTip = "当日月经开始";
                }
                break;
            case PERIOD_END:
                if (isAfterToday || calendarDay.isPrediction) {
                    dayTip = "预测当日处于月经期";
                } else {
                    dayTip = "当日月经结束";
                }
                break;
            case OVULATION_CYCLE:
                dayTip = "推算当日是排卵期（容易怀孕）";
                break;
            case OVULATION_DAY:
                dayTip = "推算当日是排卵日";
                break;
        }
        return dayTip;
    }
}
