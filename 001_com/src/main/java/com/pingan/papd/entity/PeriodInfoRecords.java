/*
 * Turns a list of calendar days into period records sorted by date, earliest first. Each day
 * becomes one record whose millisecond date is taken from its year, month and day, and whose
 * numeric type is set from the day's type. Period days also carry a prediction flag and a
 * one-based period index. Ovulation days are marked with a separate flag.
 */
package com.pingan.papd.entity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PeriodInfoRecords {
    public List<PeriodInfoRecord> records;

    public long nextPeriodStart;

    public static class PeriodInfoRecord{
        public long date;
        /**
         * 1 means safe follicle, 2 safe luteal, 3 any period day and 4 ovulation; any other day
         * type keeps the int default 0.
         */
        public int type;
        public int index;
        public boolean guess;
        public boolean isOvulationDay;

        public static void sortAsc(List<PeriodInfoRecord> recordList){
            Collections.sort(recordList, new Comparator<PeriodInfoRecord>() {
                @Override
                public int compare(PeriodInfoRecord lhs, PeriodInfoRecord rhs) {
                    // The long difference is compared by its sign rather than cast to int, so gaps
                    // of more than about 24 days in milliseconds still order correctly; a later
                    // rhs gives -1, which puts lhs first.
                    long duration = rhs.date - lhs.date;
                    if (duration > 0) {
                        return -1;
                    } else if (duration < 0) {
                        return 1;
                    }
                    return 0;
                }});
        }
    }

    public static PeriodInfoRecords covertToPeriodInfoRecords(List<CalendarDayEntity> dayList){
        // Null or empty input gives null, not an empty holder, so callers must null-check the
        // result.
        if (dayList == null || dayList.size() <= 0) {
            return null;
        }

        PeriodInfoRecords result = new PeriodInfoRecords();
        result.records = new ArrayList<>();
        for (CalendarDayEntity day : dayList) {
             PeriodInfoRecord record = covertToPeriodInfoRecord(day);
             if (record != null) {
                 result.records.add(record);                 
             }                         
        }
        
        // Sorts the list in place; the result is ascending by the date in milliseconds.
        PeriodInfoRecord.sortAsc(result.records);
        
        return result;
    }
    
    public static PeriodInfoRecord covertToPeriodInfoRecord(CalendarDayEntity day){
        if (day == null) {
            return null;
        }

        PeriodInfoRecord record = new PeriodInfoRecord();
        Calendar calendar = Calendar.getInstance();
        // The month goes to Calendar unchanged, so day.month must use Calendar's zero-based
        // months.
        calendar.set(day.year, day.month, day.day, 0, 0, 0);
        record.date = calendar.getTimeInMillis();

        switch (day.getDayType()) {
            case SAFE_FOLLICLE:
                record.type = 1;
                break;

            case SAFE_LUTEAL_PHASE:
                record.type = 2;
                break;

            case PERIOD_START:
            case PERIOD:
            case PERIOD_END:
                record.type = 3;
                // The prediction flag and the index are set only for the three period types; every
                // other type keeps false and 0.
                record.guess = day.isPrediction;
                // This shifts to a one-based index, so periodIndex 0 is stored as 1.
                record.index = day.periodIndex + 1;
                break;

            case OVULATION_CYCLE:
                record.type = 4;
                break;
                
            case OVULATION_DAY:
                // It shares type 4 with the ovulation window, and only isOvulationDay tells the
                // single day apart.
                record.type = 4;
                record.isOvulationDay = true;
                break;
            default:
                break;
        }
        
        return record;
    }
}
