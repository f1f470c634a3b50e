/*
 * Sums up one day of activity: step count, calories, distance, the device, and that day's list of
 * activity segments. serialize writes the fields to JSON and nests each segment's JSON in an
 * array. compareTo orders days by sportDate.
 */
package com.ixrovo.wristband.wristband_lib.api.model;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_HEALTHCENTER_DailySportInfoDetail implements Serializable, Comparable<Api_HEALTHCENTER_DailySportInfoDetail> {
    public long sportDate; //运动日期
    public int step;//步数
    public double calorie; //卡路里
    public double distance; //运动距离
    public String deviceAddress;//设备的查询码
    public String deviceCode;//设备型号


    public List<Api_HEALTHCENTER_SportInfoDetail> sportInfoDetailList;//每天有多个运动数据段


    //序列化
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();


        json.put("sportDate", sportDate);
        json.put("step", step);
        json.put("calorie", calorie);
        json.put("distance", distance);
        json.put("deviceAddress", deviceAddress);
        json.put("deviceCode", deviceCode);

        // A null or empty segment list is written as an empty string rather than an empty array,
        // so readers must handle both shapes.
        if(sportInfoDetailList != null && sportInfoDetailList.size() > 0) {
            JSONArray array = new JSONArray();
            for(Api_HEALTHCENTER_SportInfoDetail info : sportInfoDetailList) {
                array.put(info.serialize());
            }
            json.put("sportInfoDetailList", array);
        } else {
            json.put("sportInfoDetailList", "");
        }


        return json;
    }

    @Override
    public int compareTo(@NonNull Api_HEALTHCENTER_DailySportInfoDetail tar) {

        // The earlier sportDate sorts first; e.g. 3 vs 8 gives -1, and 8 vs 3 gives 1.
        if(this.sportDate < tar.sportDate) {
            return -1;
        }
        return this.sportDate == tar.sportDate ? 0 : 1;
    }
}
