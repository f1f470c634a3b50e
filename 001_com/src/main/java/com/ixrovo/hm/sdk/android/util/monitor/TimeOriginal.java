/*
 * Shared create-or-update and end-stamping steps for timing maps. startTimes creates a record on
 * first use or restarts an existing one, and endTimes stamps only records that exist and already
 * have a start.
 */
package com.ixrovo.hm.sdk.android.util.monitor;

import com.ixrovo.hm.sdk.android.util.monitor.tools.TimeRecord;
import com.ixrovo.support.logger.PajkLogger;

import java.util.Map;

public class TimeOriginal {

    public static void startTimes(Map<String, TimeRecord> map, String uniqueTag, String desc, long startTime, boolean isOkHttp) {
        TimeRecord timeRecord = map.get(uniqueTag);
        int count = 0;
        if (timeRecord == null) {
            timeRecord = new TimeRecord();
        } else {
            // Count starts at 0 and rises by one on each restart of the same tag; for example, a
            // third start gives 2.
            count = timeRecord.getCount() + 1;
        }
        timeRecord.setStartTimes(startTime);
        timeRecord.setDesc(desc);
        timeRecord.setCount(count);
        timeRecord.setCache(isOkHttp);
        map.put(uniqueTag, timeRecord);
    }

    public static void endTimes(Map<String, TimeRecord> map, String uniqueTag, String desc, long endTime) {
        TimeRecord timeRecord = map.get(uniqueTag);
        if (timeRecord == null) {
            PajkLogger.error("endTimes: timeRecord maybe not null!,key=" + uniqueTag);
            return;
        }
        if (timeRecord.getStartTimes() == 0) {
            return;
        }
        timeRecord.setEndTimes(endTime);
    }
}
