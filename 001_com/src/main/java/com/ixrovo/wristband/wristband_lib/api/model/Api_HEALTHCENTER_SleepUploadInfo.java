/*
 * Holds one sleep segment within a day, with its mode and its start and end times, and writes them
 * to a flat JSON object for the daily sleep summary's array.
 */
package com.ixrovo.wristband.wristband_lib.api.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_HEALTHCENTER_SleepUploadInfo implements Serializable {
    public long sleepDate; //睡眠日期

    public int sleepMode; //睡眠模式

    public long startTime;//开始睡觉时间
    public long endTime;//结束睡觉时间




    //序列化
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();



        json.put("sleepDate", sleepDate);
        json.put("sleepMode", sleepMode);

        json.put("startTime", startTime);
        json.put("endTime", endTime);


        return json;
    }

}
