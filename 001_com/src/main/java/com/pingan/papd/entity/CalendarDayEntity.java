/*
 * Holds one day cell of the period calendar: its date, its DayType and the day's menses record. It
 * also derives tip text, drawable and color resources, and marker flags, from these. Equality uses
 * only year, month and day. SelectStorage relies on this to tell whether a cell is the saved
 * selection, and convertToMap builds its keys from the same three fields. SelectStorage keeps at
 * most one selected day in a static field shared by the whole process.
 */
package com.pingan.papd.entity;

import android.content.Context;

import com.ixrovo.mensesrecord.entity.MensesRecordEntity;
import com.pingan.papd.R;
import com.pingan.papd.data.period.PeriodCalendarUtil;
import com.pingan.papd.data.period.PeriodTips;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历月经信息
 */
public class CalendarDayEntity implements Serializable {

    public int year;
    /**
     * Zero-based Calendar.MONTH value, so January is 0; getDateString keeps this form.
     */
    public int month;
    public int day;
    /**
     * Calendar.DAY_OF_WEEK value, from 1 for Sunday to 7 for Saturday.
     */
    public int week;

    public int periodIndex;
    public boolean isPrediction;

    private DayType dayType;
    public MensesRecordEntity mRecordKVList;

    public CalendarDayEntity() {
        this(Calendar.getInstance());
    }

    public CalendarDayEntity(Calendar calendar) {
        this(calendar, true);
    }

    /**
     * Cells from neighbouring months get NOT_CURRENT_MONTH, and cells of the shown month start as
     * SAFE_FOLLICLE until setDayType assigns another type.
     */
    public CalendarDayEntity(Calendar calendar, boolean isCurMonthDays) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        week = calendar.get(Calendar.DAY_OF_WEEK);

        if (!isCurMonthDays) {
            dayType = DayType.NOT_CURRENT_MONTH;
        } else {
            dayType = DayType.SAFE_FOLLICLE;
        }
    }

    /**
     * Copies the date, the day type and the record reference, so both entities then share one
     * record object. periodIndex and isPrediction keep their own values, and a null argument
     * leaves this entity unchanged.
     */
    public void form(CalendarDayEntity entity) {
        if (entity != null) {
            this.year = entity.year;
            this.month = entity.month;
            this.day = entity.day;
            this.week = entity.week;
            this.dayType = entity.dayType;
            this.mRecordKVList = entity.mRecordKVList;
        }
    }

    public boolean isToday() {
        Calendar calendar = Calendar.getInstance();
        // Cells of a neighbouring month never count as today, even when their date matches.
        return DayType.NOT_CURRENT_MONTH != dayType && year == calendar.get(Calendar.YEAR)
                && month == calendar.get(Calendar.MONTH) && day == calendar.get(Calendar.DATE);
    }

    public Calendar getDayCalendar() {
        // Built at midnight of the day in the default time zone; the week field is not used.
        return new GregorianCalendar(year, month, day);
    }

    public boolean isFutureDay() {
        return PeriodCalendarUtil.isFutureDay(getDayCalendar());
    }

    public boolean isPastDay() {
        return PeriodCalendarUtil.isPastDay(getDayCalendar());
    }

    public boolean isCurrentMonth() {
        return DayType.NOT_CURRENT_MONTH != dayType;
    }

    public void setDayType(DayType dayType) {
        this.dayType = dayType;
    }

    public DayType getDayType() {
        return dayType;
    }

    /**
     * 日记类型，正常，经期,排卵期,非本月
     */
    public enum DayType {
        /**
         * name is a display label, type a short code and cycleKey a phase group: the three period
         * types share MEN and 3, and the two ovulation types share OVU and 4.
         */
        SAFE_FOLLICLE("卵泡期", "FOL", 1),
        SAFE_LUTEAL_PHASE("黄体期", "LUT", 2),
        PERIOD_START("月经期开始", "MEN", 3),
        PERIOD("月经期", "MEN", 3),
        PERIOD_END("月经期结束", "MEN", 3),
        OVULATION_CYCLE("排卵期", "OVU", 4),
        OVULATION_DAY("排卵日", "OVU", 4),
        NOT_CURRENT_MONTH("其他月", "NONE", 5);

        private String name;
        private String type;
        private int cycleKey;

        DayType(String name, String type, int cycleKey) {
            this.name = name;
            this.type = type;
            this.cycleKey = cycleKey;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public int getCycleKey() {
            return cycleKey;
        }
    }

    public void setPeriodKVData(MensesRecordEntity mensesRecordEntity) {
        this.mRecordKVList = mensesRecordEntity;
    }

    public boolean isCurrentMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH) == month;
    }

    public boolean isPeriodDay() {
        return DayType.PERIOD == dayType
                || DayType.PERIOD_START == dayType
                || DayType.PERIOD_END == dayType;
    }

    public boolean isMarked() {
        // A cell is marked for an ovulation day, a day with a saved record, or a day whose record
        // has mensesSex set.
        return isOvulationDay() || hasRecord() || hasMakeLove();
    }

    public boolean isOvulationDay() {
        return DayType.OVULATION_DAY == dayType;
    }

    public boolean isOvulationCycle() {
        return DayType.OVULATION_CYCLE == dayType;
    }

    public boolean hasRecord() {
        return (null != mRecordKVList && mRecordKVList.isRecord);
    }

    public boolean hasMakeLove() {
        return (null != mRecordKVList && mRecordKVList.mensesSex);
    }

    public int getTextBackgroundByType() {
        // -1 means no background. Only the three period types get a circle, using the future
        // drawable when isFutureDay is true.
        int resId = -1;

        switch (dayType) {
            case PERIOD:
            case PERIOD_START:
            case PERIOD_END:
                resId = isFutureDay() ? R.drawable.period_future_calendar_red_circle_bg
                        : R.drawable.period_calendar_red_circle_bg;
                break;
        }

        return resId;
    }

    public int getTextColorByType() {
        // White stays in effect for the period and ovulation types.
        int resId = R.color.white;

        switch (dayType) {
            case SAFE_FOLLICLE:
            case SAFE_LUTEAL_PHASE:
                resId = R.color.period_text_color_safe_day;
                break;

            case NOT_CURRENT_MONTH:
                resId = R.color.period_text_color_other_month;
                break;
        }

        return resId;
    }

    public boolean isStoreEntity() {
        // True when the saved selection has the same year, month and day; false when nothing is
        // saved, since equals returns false for null.
        return equals(SelectStorage.reloadStore());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CalendarDayEntity) {
            CalendarDayEntity that = (CalendarDayEntity) o;
            return this.year == that.year &&
                    this.month == that.month &&
                    this.day == that.day;
        }

        return false;
    }

    public static class SelectStorage {

        /**
         * EntityMaker.entity is static, so every maker instance reads and writes the same saved
         * day.
         */
        private static EntityMaker mEntityMaker = new EntityMaker();

        public static void save(CalendarDayEntity item) {
            mEntityMaker.setCalendarDayEntity(item);
        }

        public static CalendarDayEntity reloadStore() {
            return mEntityMaker.create();
        }

        public static boolean hasStoreItem() {
            return mEntityMaker.create() != null;
        }

        public static void clear() {
            // Swapping in a new maker alone would not drop the selection because the field is
            // static; the clear call is what nulls it.
            mEntityMaker = new EntityMaker();
            mEntityMaker.clear();
        }

        private static class EntityMaker {

            static CalendarDayEntity entity;

            public void setCalendarDayEntity(CalendarDayEntity item) {
                if (item != null) {
                    // Only the date survives: the stored copy is a new SAFE_FOLLICLE entity with
                    // no record, prediction flag or periodIndex.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, item.year);
                    calendar.set(Calendar.MONTH, item.month);
                    calendar.set(Calendar.DATE, item.day);
                    entity = new CalendarDayEntity(calendar);
                } else {
                    entity = null;
                }
            }

            public CalendarDayEntity create() {
                return entity;
            }

            public void clear() {
                entity = null;
            }
        }
    }

    public static Map<String, CalendarDayEntity> convertToMap(List<CalendarDayEntity> items) {
        Map<String, CalendarDayEntity> result = new HashMap<String, CalendarDayEntity>();
        // A null list throws NullPointerException, and for items that share a date the last one
        // wins.
        for (CalendarDayEntity item : items) {
            result.put(item.getDateString(), item);
        }
        return result;
    }

    public String getDateString() {
        // Month field 0 and day 7 give a string ending in "-0-7", because the month is not shifted
        // to 1-based.
        return year + "-" + month + "-" + day;
    }

    public static String getDateString(Calendar calendar) {
        return calendar.get(Calendar.YEAR)
                + "-" + calendar.get(Calendar.MONTH)
                + "-" + calendar.get(Calendar.DATE);
    }

    public String getDayTips(Context context) {
        return PeriodTips.getTipsDayEntity(this, context);
    }

    @Override
    public String toString() {
        return "CalendarDayEntity{"
                + "year=" + year
                + ", month=" + month
                + ", day=" + day
                + ", week=" + week
                + ", dayType=" + dayType
                + ", mRecordKVList=" + mRecordKVList
                + '}';
    }
}
