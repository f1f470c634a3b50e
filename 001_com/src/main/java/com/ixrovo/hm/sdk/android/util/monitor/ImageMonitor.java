/*
 * Keeps per-image timing records keyed by URL, and records only while TimelineMonitor is running.
 * A load calls imageStartTimes first, may call imageRealStartTimes, and then calls imageEndTimes.
 * clean wipes everything when monitoring restarts.
 */
package com.ixrovo.hm.sdk.android.util.monitor;

import com.ixrovo.hm.sdk.android.util.monitor.tools.TimeRecord;
import com.ixrovo.support.logger.PajkLogger;

import java.util.HashMap;
import java.util.Map;

public class ImageMonitor {

    /** 图片的map */
    private Map<String, TimeRecord> mImageMap = new HashMap<>();

    /**
     * 获取图片时间轴map
     *
     * @return 图片时间轴map
     */
    public Map<String, TimeRecord> getMap() {
        return mImageMap;
    }


    /**
     * 图片开始加载
     *
     */
    public void imageStartTimes(String key) {
        if (!TimelineMonitor.isRunning()) {
            return;
        }
        TimeRecord timeRecord = mImageMap.get(key);
        int count = 0;
        if (timeRecord == null) {
            timeRecord = new TimeRecord();
        } else {
            // A repeated start for the same key reuses the record and bumps its count, so the
            // first load leaves count 0 and a third leaves 2. The old end time stays until
            // imageEndTimes overwrites it.
            count = timeRecord.getCount() + 1;
        }
        timeRecord.setUrl(key);
        timeRecord.setDesc(key);
        timeRecord.setStartTimes(System.currentTimeMillis());
        timeRecord.setCount(count);
        mImageMap.put(key, timeRecord);
    }


    /**
     * 图片加载结束（成功/失败）
     *
     */
    public void imageEndTimes(String key) {
        if (!TimelineMonitor.isRunning()) {
            return;
        }
        TimeRecord timeRecord = mImageMap.get(key);
        if (timeRecord == null) {
            PajkLogger.error("imageEndTimes: timeRecord maybe not null!,key=" + key);
            return;
        }
        // Records whose start time is still zero are left untouched.
        if (timeRecord.getStartTimes() == 0) {
            return;
        }
        timeRecord.setEndTimes(System.currentTimeMillis());
    }

    public void imageRealStartTimes(String key) {
        if (!TimelineMonitor.isRunning()) {
            return;
        }
        TimeRecord timeRecord = mImageMap.get(key);
        if (timeRecord == null) {
            PajkLogger.error("imageRealStartTimes: timeRecord maybe not null!,key=" + key);
            return;
        }
        if (timeRecord.getStartTimes() == 0) {
            return;
        }
        // Restamping the start moves the measured interval forward, so the duration excludes the
        // time spent between imageStartTimes and this call.
        timeRecord.setStartTimes(System.currentTimeMillis());
    }
    /**
     * 开始监控时清空
     */
    public void clean() {
        mImageMap.clear();
    }
}
