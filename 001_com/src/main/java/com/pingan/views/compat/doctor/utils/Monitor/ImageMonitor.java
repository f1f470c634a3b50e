/*
 * Times image loads per URL while the timeline monitor is running, keeping one TimeRecord per URL
 * in a map that getMap returns directly. imageStartTimes must run first for a URL.
 * imageRealStartTimes and imageEndTimes ignore a URL that has no record or has a zero start time,
 * so the usable order is start, then an optional real start, then end.
 */
package com.pingan.views.compat.doctor.utils.Monitor;

import com.ixrovo.hm.sdk.android.util.monitor.tools.TimeRecord;
import java.util.HashMap;
import java.util.Map;

public class ImageMonitor {
    private Map<String, TimeRecord> mImageMap = new HashMap<String, TimeRecord>();

    public Map<String, TimeRecord> getMap() {
        return mImageMap;
    }

    public void imageStartTimes(String url) {
        if (!TimelineMonitor.isRunning())
            return;
        // The first start for a URL leaves the count at 0, and each later start adds one, so a
        // third start gives 2.
        int count = 0;
        TimeRecord record = mImageMap.get(url);
        if (record == null) {
            record = new TimeRecord();
        } else {
            count = record.getCount() + 1;
        }
        record.setUrl(url);
        record.setDesc(url);
        record.setStartTimes(System.currentTimeMillis());
        record.setCount(count);
        mImageMap.put(url, record);
    }

    public void imageEndTimes(String url) {
        if (!TimelineMonitor.isRunning())
            return;
        TimeRecord record = mImageMap.get(url);
        if (record == null)
            return;
        if (record.getStartTimes() == 0)
            return;
        record.setEndTimes(System.currentTimeMillis());
    }

    public void imageRealStartTimes(String url) {
        if (!TimelineMonitor.isRunning())
            return;
        TimeRecord record = mImageMap.get(url);
        if (record == null)
            return;
        if (record.getStartTimes() == 0)
            return;
        // Moves the start time forward to now, so the measured span begins here instead of at
        // imageStartTimes.
        record.setStartTimes(System.currentTimeMillis());
    }

    public void clean() {
        mImageMap.clear();
    }

}
