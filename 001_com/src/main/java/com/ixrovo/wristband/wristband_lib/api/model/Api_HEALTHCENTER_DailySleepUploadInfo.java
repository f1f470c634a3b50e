/*
 * Sums up one day of sleep: light, deep and awake totals, bed and wake times, the device, and that
 * day's list of sleep segments. serialize writes the fields to JSON and puts each segment's own
 * JSON in a nested array. compareTo orders days by sleepDate, so sorting a list puts the oldest
 * day first.
 */
package com.ixrovo.wristband.wristband_lib.api.model;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_HEALTHCENTER_DailySleepUploadInfo implements Serializable, Comparable<Api_HEALTHCENTER_DailySleepUploadInfo> {
    public long sleepDate; //睡眠日期
    public int lightSleepTime;//浅睡时间
    public int deepSleepTime;//深睡时间
    public int wakeupTime;//清醒时间

    public long startTime;//上床睡觉时间
    public long endTime;//醒来时间

    public String deviceAddress;//设备查询码
    public String deviceCode;//设备型号

    /**
     * May be null or empty, and either case serializes to an empty string.
     */
    public List<Api_HEALTHCENTER_SleepUploadInfo> sleepUploadInfos;//每天有多个睡眠数据段


    //序列化
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();


        json.put("sleepDate", sleepDate);
        json.put("lightSleepTime", lightSleepTime);
        json.put("deepSleepTime", deepSleepTime);
        json.put("wakeupTime", wakeupTime);

        json.put("startTime", startTime);
        json.put("endTime", endTime);

        json.put("deviceAddress", deviceAddress);
        json.put("deviceCode", deviceCode);


        // A null or empty segment list is written as an empty string, not an empty array, so
        // readers must accept both shapes under sleepUploadInfos.
        if(sleepUploadInfos != null && sleepUploadInfos.size() > 0) {
            JSONArray array = new JSONArray();
            for(Api_HEALTHCENTER_SleepUploadInfo info : sleepUploadInfos) {
                array.put(info.serialize());
            }
            json.put("sleepUploadInfos", array);
        } else {
            json.put("sleepUploadInfos", "");
        }


        return json;
    }

    @Override
    public int compareTo(@NonNull Api_HEALTHCENTER_DailySleepUploadInfo tar) {

        // Compares with < and == rather than subtracting, so no long-to-int overflow can occur;
        // e.g. 5 vs 5 gives 0 and 7 vs 5 gives 1.
        if(this.sleepDate < tar.sleepDate) {
            return -1;
        }
        return this.sleepDate == tar.sleepDate ? 0 : 1;
    }
}
