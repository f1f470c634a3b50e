/*
 * Keeps process-wide start and end times for named events in two static maps, one for general
 * timings and one for image loads. Access goes through one lazily created singleton. A start call
 * creates or reuses the record for a key and overwrites its start time. The matching end call sets
 * the end time only if a start was recorded. Readers get the live maps, so a clear or remove here
 * also changes what they iterate.
 */
package com.ixrovo.hm.sdk.android.util.monitor.tools;

import com.ixrovo.support.logger.PajkLogger;

import java.util.HashMap;
import java.util.Map;

public class TimelineAnalyze {

    private static final String TAG = "TimelineAnalyze";

    /**
     * Static, so every caller shares these maps for the life of the process.
     */
    private static final Map<String, TimeRecord> mFragmentTimesCacheMap = new HashMap<>();
    private static final Map<String, TimeRecord> mImageTimesCacheMap = new HashMap<>();

    public static final TimelineAnalyze getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * The holder class is loaded only on the first getInstance call, which gives lazy,
         * one-time creation.
         */
        private static final TimelineAnalyze INSTANCE = new TimelineAnalyze();
    }

    private TimelineAnalyze() {}

    /**
     *
     * @param key       缓存的时候key都用加上固定前缀
     */
    public void cacheStartTimes(String key, String desc, long time){
        startTimes(key, desc, "", time, true);
    }

    public void apiStartTimes(String key, String desc, long time){
        startTimes(key, desc, "", time, false);
    }

    /**
     * A repeated start for a key reuses its record and raises count: 0 on the first start, 1 on
     * the second. The old end time stays until endTimes is called again, so the duration can be
     * negative in between.
     */
    private void startTimes(String key, String desc, String url, long time, boolean isCache) {
        TimeRecord timeRecord = mFragmentTimesCacheMap.get(key);
        int count;
        if (timeRecord == null) {
            timeRecord = new TimeRecord();
            count = 0;
        } else {
            count = timeRecord.getCount() + 1;
        }
        timeRecord.setStartTimes(time);
        timeRecord.setDesc(desc);
        timeRecord.setUrl(url);
        timeRecord.setCount(count);
        timeRecord.setCache(isCache);
        mFragmentTimesCacheMap.put(key, timeRecord);
    }

    public void endTimes(String key, long time) {
        TimeRecord timeRecord = mFragmentTimesCacheMap.get(key);
        if (timeRecord == null) {
            PajkLogger.info(TAG, "endTimes: timeRecord maybe not null!,key=" + key);
            return;
        }
        // An end without a recorded start is dropped. A start time of 0 is treated as "not
        // started".
        if (timeRecord.getStartTimes() == 0) return; // 没有开始时间
        timeRecord.setEndTimes(time);
    }


    /**
     * Image records keep only the key as url and the start time. They have no desc, count or cache
     * flag.
     */
    public void imageStartTimes(String key,long time){
        TimeRecord timeRecord = mImageTimesCacheMap.get(key);
        if (timeRecord == null) {
            timeRecord = new TimeRecord();
        }
        timeRecord.setUrl(key);
        timeRecord.setStartTimes(time);
        mImageTimesCacheMap.put(key, timeRecord);
    }


    public void imageEndTimes(String key, long time) {
        TimeRecord timeRecord = mImageTimesCacheMap.get(key);
        if (timeRecord == null) {
            PajkLogger.info(TAG, "imageEndTimes: timeRecord maybe not null!,key=" + key);
            return;
        }
        if (timeRecord.getStartTimes() == 0) return; // 没有开始时间
        timeRecord.setEndTimes(time);
    }


    /**
     * Only the general map is emptied. Image timings stay until the process ends.
     */
    public void clear(){
        mFragmentTimesCacheMap.clear();
    }


    public Map<String, TimeRecord> getCacheMap(){
        return mFragmentTimesCacheMap;
    }

    public Map<String, TimeRecord> getImageCacheMap(){
        return mImageTimesCacheMap;
    }


    public TimeRecord getTimeRecord(String key) {
        return mFragmentTimesCacheMap.get(key);
    }

    public void remove(String key){
        mFragmentTimesCacheMap.remove(key);
    }

}
