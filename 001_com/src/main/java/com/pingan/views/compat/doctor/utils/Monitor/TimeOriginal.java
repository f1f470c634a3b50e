/*
 * Provides shared start and end bookkeeping on a caller-supplied map of TimeRecords keyed by URL.
 * endTimes only stamps a record that startTimes created and that has a nonzero start time.
 */
package com.pingan.views.compat.doctor.utils.Monitor;

import com.ixrovo.hm.sdk.android.util.monitor.tools.TimeRecord;
import java.util.Map;

public class TimeOriginal {

    public static void startTimes(Map<String, TimeRecord> map, String url, String desc, long startTimes, boolean cacheResult) {
        int count = 0;
        TimeRecord record = map.get(url);
        if (record == null) {
            record = new TimeRecord();
        } else {
            // A reused record keeps its object but gets a new start time, description and cache
            // flag. Its count becomes the old count plus one, so 0 means one start so far.
            count = record.getCount() + 1;
        }
        record.setStartTimes(startTimes);
        record.setDesc(desc);
        record.setCount(count);
        record.setCache(cacheResult);
        map.put(url, record);
    }

    public static void endTimes(Map<String, TimeRecord> map, String url, String desc, long endTimes) {
        TimeRecord record = map.get(url);
        if (record == null)
            return;
        if (record.getStartTimes() == 0)
            return;
        record.setEndTimes(endTimes);
    }
}
