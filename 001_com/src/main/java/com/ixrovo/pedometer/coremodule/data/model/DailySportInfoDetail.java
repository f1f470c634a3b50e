/*
 * Holds a daily sport record of steps, calorie and distance, tagged with date, mac, deviceCode and
 * timestamp, and moves it between JSON and fields. Deserializing goes from string to JSONObject to
 * fields, and toJO builds the reverse mapping. The class is Serializable, so records can also be
 * passed as Java objects.
 */
package com.ixrovo.pedometer.coremodule.data.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DailySportInfoDetail implements Serializable {
    public long date;
    public String mac;
    public String deviceCode;
    public int step;
    public double calorie;
    public double distance;
    public long timestamp;

    public static DailySportInfoDetail deserialize(String jsonStr) throws JSONException {
        // Null or empty text returns null; malformed text throws JSONException from the JSONObject
        // constructor.
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        JSONObject jo = new JSONObject(jsonStr);
        return DailySportInfoDetail.deserialize(jo);
    }

    public static DailySportInfoDetail deserialize(JSONObject jo) throws JSONException {
        // An empty object returns null, not a zeroed record.
        if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
            return null;
        }
        DailySportInfoDetail ins = new DailySportInfoDetail();
        ins.date = jo.optLong("date");
        ins.mac = jo.optString("mac");
        ins.deviceCode = jo.optString("deviceCode");
        ins.step = jo.optInt("step");
        // optDouble gives NaN for a missing key, which toJO then omits; the other numeric opts
        // give 0 and optString gives an empty string when a key is absent.
        ins.calorie = jo.optDouble("calorie");
        ins.distance = jo.optDouble("distance");
        ins.timestamp = jo.optLong("timestamp");
        return ins;
    }

    /**
     * Errors are only logged, so the result can be partial. A NaN calorie or distance is left out,
     * since put would reject it.
     */
    public JSONObject toJO() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("date", date);
            jo.put("mac", mac);
            jo.put("deviceCode", deviceCode);
            jo.put("step", step);
            if (!Double.isNaN(calorie)) {
                jo.put("calorie", calorie);
            }
            if (!Double.isNaN(distance)) {
                jo.put("distance", distance);
            }
            jo.put("timestamp", timestamp);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jo;
    }
}
