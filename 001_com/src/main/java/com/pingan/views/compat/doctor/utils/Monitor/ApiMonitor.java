/*
 * Times API requests per URL while the shared timeline monitor is running. Each URL maps to one
 * TimeRecord, and TimeOriginal does the start and end bookkeeping on that map.
 */
package com.pingan.views.compat.doctor.utils.Monitor;

import com.ixrovo.hm.sdk.android.util.monitor.tools.TimeRecord;
import java.util.HashMap;
import java.util.Map;

public class ApiMonitor {
    private Map<String, TimeRecord> mApiMap = new HashMap<String, TimeRecord>();

    public Map<String, TimeRecord> getMap() {
        return mApiMap;
    }

    public void apiStartTimes(String url, String desc, boolean cache) {
        if (!TimelineMonitor.isRunning())
            return;
        // A repeated start for the same URL reuses its record, raises the count and overwrites the
        // start time.
        TimeOriginal.startTimes(mApiMap, url, url, System.currentTimeMillis(), cache);
    }

    public void apiEndTimes(String url, String desc) {
        if (!TimelineMonitor.isRunning())
            return;
        TimeOriginal.endTimes(mApiMap, url, url, System.currentTimeMillis());
    }

    public void clean() {
        mApiMap.clear();
    }

}
