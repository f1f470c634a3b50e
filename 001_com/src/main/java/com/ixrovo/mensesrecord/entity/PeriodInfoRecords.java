/*
 * Converts calendar day entities into compact day records: covertToPeriodInfoRecords maps each
 * entity through covertToPeriodInfoRecord, drops null results and sorts the list by date. Each
 * record carries a timestamp built from the entity's year, month and day at 00:00:00, and a
 * numeric phase type. Period days also carry a prediction flag and a one-based period number.
 */
package com.ixrovo.mensesrecord.entity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PeriodInfoRecords {

    public List<PeriodInfoRecord> records;

    public long nextPeriodStart;

    public static PeriodInfoRecords covertToPeriodInfoRecords(List<CalendarDayEntity> entities) {
        // A null or empty input yields null rather than an empty wrapper, so callers must check
        // for null.
        if (entities == null || entities.size() <= 0) { return null; }
        PeriodInfoRecords results = new PeriodInfoRecords();
        results.records = new ArrayList<>();
        PeriodInfoRecord result = null;
        for (CalendarDayEntity entity : entities) {
            // Only a null entity converts to null, so this check drops null entries of the input
            // list.
            result = covertToPeriodInfoRecord(entity);
            if (result != null) {
                results.records.add(result);
            }
        }
        PeriodInfoRecord.sortAsc(results.records);
        return results;
    }

    public static PeriodInfoRecords.PeriodInfoRecord covertToPeriodInfoRecord(CalendarDayEntity entity) {
        if (entity == null) { return null; }
        PeriodInfoRecord result = new PeriodInfoRecord();
        Calendar c = Calendar.getInstance();
        c.set(entity.year, entity.month, entity.day, 0, 0, 0);
        result.date = c.getTimeInMillis();
        CalendarDayEntity.DayType type = entity.getDayType();
        // SAFE_FOLLICLE gives type 1, SAFE_LUTEAL_PHASE 2, any period start, middle or end day 3,
        // and the ovulation window or day 4. Any other day type leaves type at 0. Outside period
        // days, guess stays false and index stays 0.
        switch (type) {
            case SAFE_FOLLICLE:
                result.type = 1;
                break;
            case SAFE_LUTEAL_PHASE:
                result.type = 2;
                break;
            case PERIOD_START:
            case PERIOD:
            case PERIOD_END:
                result.type = 3;
                result.guess = entity.isPrediction;
                // periodIndex is shifted to one-based, so periodIndex 0 gives index 1.
                result.index = entity.periodIndex + 1;
                break;
            case OVULATION_CYCLE:
                result.type = 4;
                break;
            case OVULATION_DAY:
                result.type = 4;
                result.isOvulationDay = true;
                break;
            default:
                break;
        }
        return result;
    }

    public static class PeriodInfoRecord {
        // 日期 type
        public long date;
        public int type;
        // 期数index
        public int index;
        // 月经期是否预测得到
        public boolean guess;
        // 是否排卵日
        public boolean isOvulationDay;

        public static void sortAsc(List<PeriodInfoRecord> records) {
            Collections.sort(records, new Comparator<PeriodInfoRecord>() {
                @Override
                public int compare(PeriodInfoRecord o1, PeriodInfoRecord o2) {
                    return compareByDateDesc(o1, o2);
                }

                public int compareByDateDesc(PeriodInfoRecord o1, PeriodInfoRecord o2) {
                    // A positive diff means o1 is earlier, and -1 places it first, so records end
                    // up with the earliest date first.
                    long diff = o2.date - o1.date;
                    if (diff > 0) {
                        return -1;
                    } else if (diff < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }
}
