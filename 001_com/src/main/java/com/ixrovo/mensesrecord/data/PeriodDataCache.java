/*
 * Keeps computed month grids in an LruCache keyed by year and zero-based month, so each calendar
 * month is one entry however many days it holds. All public methods are synchronized on the
 * instance. Lists are stored and returned as the same objects, so changes a caller makes to
 * returned days show up in later reads.
 */
package com.ixrovo.mensesrecord.data;

import android.util.LruCache;

import com.ixrovo.mensesrecord.entity.CalendarDayEntity;

import java.util.Calendar;
import java.util.List;

/**
 * 缓存使用lru
 */
public class PeriodDataCache {

    private LruCache<String, ListCalendarDayEntity> cache;

    public PeriodDataCache() {
        // Holds ten months by default.
        this(10);
    }

    public PeriodDataCache(int size) {
        cache = new LruCache<String, ListCalendarDayEntity>(size) {
            @Override
            protected int sizeOf(String key, ListCalendarDayEntity value) {
                // Each entry weighs 1, so the size counts months and an eleventh distinct month
                // evicts the least recently used one.
                return weigh(key, value);
            }

            // the default count is 1
            protected int weigh(String key, ListCalendarDayEntity value) {
                return 1;
            }
        };
    }

    private synchronized String monthKey(Calendar calendar) {
        // Calendar.MONTH is zero-based, so the first month of a year ends in 0; only year and
        // month are used, so every day of a month maps to the same entry.
        return new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH)).toString();
    }

    public synchronized void putMonth(Calendar calendar, List<CalendarDayEntity> list) {
        String key = monthKey(calendar);
        cache.put(key, new ListCalendarDayEntity(list));
    }

    public synchronized List<CalendarDayEntity> getMonth(Calendar calendar) {
        ListCalendarDayEntity listCalendarDayEntity = cache.get(monthKey(calendar));
        if (listCalendarDayEntity != null) {
            // A stored null or empty list reads back as null, the same as a miss.
            if (listCalendarDayEntity.hasDays()) {
                return listCalendarDayEntity.getDays();
            }
        }
        return null;
    }

    public synchronized void removeMonth(Calendar calendar) {
        cache.remove(monthKey(calendar));
    }

    public synchronized void clear() {
        cache.evictAll();
    }

    private class ListCalendarDayEntity {
        List<CalendarDayEntity> days;

        public ListCalendarDayEntity(List<CalendarDayEntity> days) {
            this.days = days;
        }

        public boolean hasDays() {
            return days != null && !days.isEmpty();
        }

        public List<CalendarDayEntity> getDays() {
            return days;
        }
    }

}
