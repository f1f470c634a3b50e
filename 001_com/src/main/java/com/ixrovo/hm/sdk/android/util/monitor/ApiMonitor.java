/*
 * Records API request timings into one map keyed by the caller's key. The create-or-update and
 * end-stamping steps are delegated to TimeOriginal, and both recording methods do nothing unless
 * TimelineMonitor is running.
 */
package com.ixrovo.hm.sdk.android.util.monitor;

import com.ixrovo.hm.sdk.android.util.monitor.tools.TimeRecord;

import java.util.HashMap;
import java.util.Map;

public class ApiMonitor {

    /** 存放接口的map */
    private Map<String, TimeRecord> mApiMap = new HashMap<>();


    /**
     * 获取接口时间轴map
     *
     * @return 接口时间轴map
     */
    public Map<String, TimeRecord> getMap() {
        return mApiMap;
    }


    /**
     * 接口请求开始
     *
     * @param desc  描述
     * @param isOkHttp 是否是okhttp
     */
    public void apiStartTimes(String key, String desc, boolean isOkHttp) {
        if (!TimelineMonitor.isRunning()) {
            return;
        }
        // The key serves as both the map key and the description, and the current wall-clock time
        // becomes the start.
        TimeOriginal.startTimes(mApiMap, key, key, System.currentTimeMillis(),isOkHttp);
    }


    /**
     * 接口请求结束
     *
     */
    public void apiEndTimes(String key, String data) {
        if (!TimelineMonitor.isRunning()) {
            return;
        }
        TimeOriginal.endTimes(mApiMap, key, key, System.currentTimeMillis());
    }


    /**
     * 开始监控时清空
     */
    public void clean() {
        mApiMap.clear();
    }
}
