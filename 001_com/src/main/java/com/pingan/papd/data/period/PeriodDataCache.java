/*
 * Keeps the day lists of recently built calendar months in memory, keyed by year and month, and
 * evicts the least recently used month once the limit is reached. Every access goes through a
 * synchronized method.
 */
package com.pingan.papd.data.period;

import android.util.LruCache;

import com.pingan.papd.entity.CalendarDayEntity;

import java.util.Calendar;
import java.util.List;

public class PeriodDataCache {

    private LruCache<String, ListCalendarDayEntity> mMonthDayCache;

    private static final int MAX_CACHE_MONTH = 10;

    public PeriodDataCache(){
        this(MAX_CACHE_MONTH);
    }

    public PeriodDataCache(int maxCacheMonth){
        // sizeOf returns 1, so the LruCache limit counts months; the default constructor holds 10.
        mMonthDayCache = new LruCache<String, ListCalendarDayEntity>(maxCacheMonth){
            @Override
            protected int sizeOf(String key, ListCalendarDayEntity value) {
                return 1;
            }
        };
    }

    private synchronized String createKey(Calendar monthCalendar){
        // Calendar.MONTH is zero-based and the day is ignored, so every day within one month maps
        // to the same key.
        return monthCalendar.get(Calendar.YEAR) + "-" + monthCalendar.get(Calendar.MONTH);
    }

    public synchronized void put(Calendar monthCalendar, List<CalendarDayEntity> calendarDayEntities){
        String key = createKey(monthCalendar);
        // The caller's list is stored by reference, not copied, so later changes to it show up in
        // the cache.
        ListCalendarDayEntity listCalendarDayEntity = new ListCalendarDayEntity(calendarDayEntities);
        mMonthDayCache.put(key, listCalendarDayEntity);
    }

    public synchronized List<CalendarDayEntity> get(Calendar monthCalendar){
        String key = createKey(monthCalendar);
        final ListCalendarDayEntity listCalendarDayEntity = mMonthDayCache.get(key);
        // An absent key and a stored null or empty list all read as a miss and return null.
        if(null != listCalendarDayEntity && listCalendarDayEntity.hasData()){
            return listCalendarDayEntity.getCalendarDayEntities();
        }
        return null;
    }

    public synchronized void removeCache(Calendar monthCalendar){
        mMonthDayCache.remove(createKey(monthCalendar));
    }

    public synchronized void clearAll(){
        mMonthDayCache.evictAll();
    }

    private class ListCalendarDayEntity{
        List<CalendarDayEntity> entities;

        public ListCalendarDayEntity(List<CalendarDayEntity> calendarDayEntities){
            entities = calendarDayEntities;
        }

        public boolean hasData(){
            return (null != entities && !entities.isEmpty());
        }

        public List<CalendarDayEntity> getCalendarDayEntities(){
            return entities;
        }
    }
}
