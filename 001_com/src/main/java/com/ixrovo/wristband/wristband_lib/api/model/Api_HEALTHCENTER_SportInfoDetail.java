/*
 * Holds one activity segment: its mode, start and end times, duration, steps, calories, distance
 * and device. It writes each field to a flat JSON object that the daily activity summary places in
 * its array.
 */
package com.ixrovo.wristband.wristband_lib.api.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_HEALTHCENTER_SportInfoDetail implements Serializable {
    public int mode; //运动模式
    public long startTime;//开始运动时间
    public long endTime;//结束运动时间
    public int sportsTime;//运动时长
    public int step;//步数
    public double calorie; //卡路里
    public double distance; //运动距离
    public String deviceAddress;//设备查询码
    public String deviceCode;//设备型号

    //序列化
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("mode", mode);
        json.put("startTime", startTime);
        json.put("endTime", endTime);
        json.put("sportsTime", sportsTime);
        json.put("step", step);
        json.put("calorie", calorie);
        json.put("distance", distance);
        // Null device strings are dropped from the output, because JSONObject.put removes a key
        // when given null.
        json.put("deviceAddress", deviceAddress);
        json.put("deviceCode", deviceCode);

        return json;
    }

}
