/*
 * Models one calendar cell: a date copied out of a Calendar, a cycle-phase DayType that picks the
 * drawable and text colour, and an optional attached record whose flags mark the day.
 * SelectStorage keeps one selected date in a static field shared across the process, and
 * isStoreEntity compares against it by year, month and day only. Date strings built from the same
 * three fields are the keys of the map that convertToMap builds.
 */
package com.ixrovo.mensesrecord.entity;

import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.data.PeriodCalendarUtil;
import com.ixrovo.mensesrecord.data.PeriodTips;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarDayEntity implements Serializable {

    public int year;

    public int month;

    public int day;

    public int periodIndex;

    public int week;

    /**
     * Set by the constructor to NOT_CURRENT_MONTH or SAFE_FOLLICLE, and changed only through
     * setDayType or form. The switch statements below need it to be non-null, because switching on
     * a null enum throws NullPointerException.
     */
    private DayType dayType;

    public MensesRecordEntity mRecordKVList;

    public boolean isPrediction;

    public CalendarDayEntity() {
        this(Calendar.getInstance());
    }

    public CalendarDayEntity(Calendar calendar) {
        this(calendar, true);
    }

    /**
     * month keeps Calendar's zero-based value and week keeps DAY_OF_WEEK, where Sunday is 1. Cells
     * outside the displayed month are typed NOT_CURRENT_MONTH.
     */
    public CalendarDayEntity(Calendar calendar, boolean isCurrentMonth) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        week = calendar.get(Calendar.DAY_OF_WEEK);
        if (!isCurrentMonth) {
            dayType = DayType.NOT_CURRENT_MONTH;
        } else {
            dayType = DayType.SAFE_FOLLICLE;
        }
    }

    /**
     * Copies the date, the type and the record reference, but not periodIndex or isPrediction, and
     * the record object is shared rather than copied. A null argument changes nothing.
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

    /**
     * A cell from a neighbouring month never counts as today, even when its date matches.
     */
    public boolean isToday() {
        Calendar today = Calendar.getInstance();
        return DayType.NOT_CURRENT_MONTH != dayType &&
                year == today.get(Calendar.YEAR) &&
                month == today.get(Calendar.MONTH) &&
                day == today.get(Calendar.DATE);
    }


    /**
     * The GregorianCalendar constructor sets the time to midnight of that date in the default time
     * zone.
     */
    public Calendar getDayCalendar() {
        return new GregorianCalendar(year, month, day);
    }


    public boolean isFutureDay() {
        return PeriodCalendarUtil.isAfterToday(getDayCalendar());
    }

    public boolean isPastDay() {
        return PeriodCalendarUtil.isBeforeToday(getDayCalendar());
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

    public void setPeriodKVData(MensesRecordEntity arrayList) {
        this.mRecordKVList = arrayList;
    }

    /**
     * Compares the month only, so the same month in another year also matches.
     */
    public boolean isCurrentMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH) == month;
    }

    public boolean isPeriodDay() {
        return DayType.PERIOD == dayType ||
                DayType.PERIOD_START == dayType ||
                DayType.PERIOD_END == dayType;
    }

    /**
     * A day is marked when it is the ovulation day, or when its record has isRecord or mensesSex
     * set. With a null record, only the first test can pass.
     */
    public boolean isMarked() {
        return isOvulationDay() || hasRecord() || hasMakeLove();
    }

    public boolean isOvulationDay() {
        return DayType.OVULATION_DAY == dayType;
    }

    public boolean isOvulationCycle() {
        return DayType.OVULATION_CYCLE == dayType;
    }

    public boolean hasRecord() {
        return mRecordKVList != null && mRecordKVList.isRecord;
    }

    public boolean hasMakeLove() {
        return mRecordKVList != null && mRecordKVList.mensesSex;
    }

    /**
     * A single static slot for the selected day, so every caller of these methods sees the same
     * value.
     */
    public static class SelectStorage {

        private static EntityMaker mEntityMaker = new EntityMaker();
        public static void save(CalendarDayEntity entity) {
            mEntityMaker.store(entity);
        }

        public static CalendarDayEntity reloadStore() {
            return mEntityMaker.load();
        }

        public static boolean hasStoreItem() {
            return mEntityMaker.load() != null;
        }

        /**
         * cachedEntity is static, so calling reset on the new maker clears the slot that all
         * makers share.
         */
        public static void clear() {
            mEntityMaker = new EntityMaker();
            mEntityMaker.reset();
        }

        private static class EntityMaker {
            static CalendarDayEntity cachedEntity;

            /**
             * Rebuilds the entity from year, month and day only, so the stored copy has type
             * SAFE_FOLLICLE and no record. Passing null empties the slot.
             */
            public void store(CalendarDayEntity calendarDayEntity) {
                if (calendarDayEntity != null) {
                    Calendar todayCalendar = Calendar.getInstance();
                    todayCalendar.set(Calendar.YEAR, calendarDayEntity.year);
                    todayCalendar.set(Calendar.MONTH, calendarDayEntity.month);
                    todayCalendar.set(Calendar.DATE, calendarDayEntity.day);
                    cachedEntity = new CalendarDayEntity(todayCalendar);
                } else {
                    cachedEntity = null;
                }
            }

            public CalendarDayEntity load() {
                return cachedEntity;
            }

            public void reset() {
                cachedEntity = null;
            }
        }
    }

    /**
     * Only the three period types get a drawable, with a separate future drawable for days after
     * today; every other type returns -1.
     */
    public int getTextBackgroundByType() {
        int res = -1;
        switch (dayType) {
            case PERIOD:
            case PERIOD_START:
            case PERIOD_END:
                res = this.isFutureDay() ? R.drawable.period_future_calendar_red_circle_bg : R.drawable.period_calendar_red_circle_bg;
                break;
            case OVULATION_CYCLE:
            case OVULATION_DAY:
            case SAFE_FOLLICLE:
            case SAFE_LUTEAL_PHASE:
            case NOT_CURRENT_MONTH:
                res = -1;
                break;
            default:
                res = -1;
                break;
        }
        return res;
    }

    /**
     * Period and ovulation days use white text, while the safe phases and other-month cells each
     * have their own colour.
     */
    public int getTextColorByType() {
        int res = R.color.white;
        switch (dayType) {
            case PERIOD:
            case PERIOD_START:
            case PERIOD_END:
                res = R.color.white;
                break;
            case OVULATION_CYCLE:
            case OVULATION_DAY:
                res = R.color.white;
                break;
            case SAFE_FOLLICLE:
            case SAFE_LUTEAL_PHASE:
                res = R.color.period_text_color_safe_day;
                break;
            case NOT_CURRENT_MONTH:
                res = R.color.period_text_color_other_month;
                break;
            default:
                break;

        }
        return res;
    }

    /**
     * True when the stored selection has the same year, month and day. It is false when nothing is
     * stored, because equals rejects null.
     */
    public boolean isStoreEntity() {
        return equals(SelectStorage.reloadStore());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CalendarDayEntity) {
            CalendarDayEntity entity = (CalendarDayEntity) o;
            return year == entity.year && month == entity.month && day == entity.day;
        }
        return false;
    }

    /**
     * A later entity with the same date replaces an earlier one in the map, and a null list throws
     * NullPointerException.
     */
    public static Map<String, CalendarDayEntity> convertToMap(List<CalendarDayEntity> calendarDayEntityList) {
        Map<String, CalendarDayEntity> calendarDayEntityMap = new HashMap<>();
        for (CalendarDayEntity entity : calendarDayEntityList) {
            calendarDayEntityMap.put(entity.getDateString(), entity);
        }
        return calendarDayEntityMap;
    }

    /**
     * The month stays zero-based and nothing is padded, so the fifth of March gives a key ending
     * in "-2-5". The static overload builds the same format from a Calendar, so both sides of a
     * lookup match.
     */
    public String getDateString() {
        return year + "-" + month + "-" + day;
    }

    public static String getDateString(Calendar calendar) {
        return calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DATE);
    }

    /**
     * PERIOD_START, PERIOD and PERIOD_END share type code MEN and cycle key 3, and the two
     * ovulation types share OVU and 4. The getters therefore cannot tell the members of a group
     * apart.
     */
    public enum DayType {
        SAFE_FOLLICLE("卵泡期", "FOL", 1), 
        SAFE_LUTEAL_PHASE("黄体期","LUT", 2), 
        PERIOD_START("月经期开始", "MEN", 3),
        PERIOD("月经期", "MEN", 3), 
        PERIOD_END("月经期结束", "MEN", 3), 
        OVULATION_CYCLE("排卵期", "OVU", 4), 
        OVULATION_DAY("排卵日", "OVU", 4), 
        NOT_CURRENT_MONTH("其他月", "NONE", 5);

        DayType(String name, String type, int cycleKey) {
            this.name = name;
            this.type = type;
            this.cycleKey = cycleKey;
        }

        private String name;

        private String type;

        //周期Key
        private int cycleKey;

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

    /**
     * The tip text comes from PeriodTips, which receives this whole entity.
     */
    public String getDayTips() {
        return PeriodTips.getDayTip(this);
    }

    @Override
    public String toString() {
        return "CalendarDayEntity{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", week=" + week +
                ", dayType=" + dayType +
                ", mRecordKVList=" + mRecordKVList +
                '}';
    }
}
