package com.ixrovo.hm.sdk.android.util.monitor.tools;

import java.io.Serializable;

/**
 * One timed step of the timeline monitor (an API call, an image load, a page): when it started and
 * ended, what it was (url, desc), how often it ran and whether it came from a cache.
 */
public class TimeRecord implements Serializable, Comparable<TimeRecord> {

    private static final long serialVersionUID = 1L;

    private long startTimes;
    private long endTimes;
    private String url;
    private String desc;
    private int count;
    private boolean cache;

    public long getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(long startTimes) {
        this.startTimes = startTimes;
    }

    public long getEndTimes() {
        return endTimes;
    }

    public void setEndTimes(long endTimes) {
        this.endTimes = endTimes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    /** Earlier start first. */
    @Override
    public int compareTo(TimeRecord other) {
        return startTimes < other.startTimes ? -1 : (startTimes == other.startTimes ? 0 : 1);
    }

    @Override
    public String toString() {
        return "TimeRecord{url=" + url + ", desc=" + desc + ", start=" + startTimes + ", end=" + endTimes
                + ", count=" + count + ", cache=" + cache + "}";
    }
}
