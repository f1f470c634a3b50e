/*
 * Holds one day's activity totals as a database row keyed by date, with the same JSON round trip
 * as the daily sleep record. deserialize(String) parses the text and delegates to
 * deserialize(JSONObject), and toJO writes the keys back.
 */
package com.ixrovo.wristband.wristband_lib.db.model;

import android.support.annotation.Nullable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "daily_sport_info")
public class DailySportInfoDetail implements Serializable{
    /**
     * Primary key supplied by the caller, not generated, so there is one row per date value.
     */
    @Column(column = "date")
    @Id
    @NoAutoIncrement
    public long date;
    @Column(column = "mac")
    public String mac;
    @Column(column = "deviceCode")
    public String deviceCode;
    @Column(column = "step")
    public int step;
    @Column(column = "calorie")
    public double calorie;
    @Column(column = "distance")
    public double distance;
    @Column(column = "timestamp")
    public long timestamp;

    public static DailySportInfoDetail deserialize(@Nullable String content) throws JSONException {
        // Null or empty text returns null, while malformed text throws from the JSONObject
        // constructor.
        if (content == null || content.isEmpty()) {
            return null;
        }
        JSONObject dailySportInfoDetailJO = new JSONObject(content);
        return deserialize(dailySportInfoDetailJO);
    }
    public static DailySportInfoDetail deserialize(@Nullable JSONObject dailySportInfoDetailJO) throws JSONException {
        // Null, JSONObject.NULL and an empty object all yield null rather than a zero-filled
        // record.
        if (dailySportInfoDetailJO == null || dailySportInfoDetailJO == JSONObject.NULL || dailySportInfoDetailJO.length() <= 0)
        {
            return null;
        }

        DailySportInfoDetail detail = new DailySportInfoDetail();
        detail.date = dailySportInfoDetailJO.optLong("date");
        detail.mac = dailySportInfoDetailJO.optString("mac");
        detail.deviceCode = dailySportInfoDetailJO.optString("deviceCode");
        detail.step = dailySportInfoDetailJO.optInt("step");
        // optDouble gives NaN when the key is absent or not numeric, unlike the 0 that optInt and
        // optLong give. toJO then leaves that key out again, so a missing calorie stays missing
        // across a round trip.
        detail.calorie = dailySportInfoDetailJO.optDouble("calorie");
        detail.distance = dailySportInfoDetailJO.optDouble("distance");
        detail.timestamp = dailySportInfoDetailJO.optLong("timestamp");

        return detail;
    }

    /**
     * A NaN calorie or distance is left out, since put would reject it.
     */
    public JSONObject toJO(){
        JSONObject dailySportInfoDetailJO = new JSONObject();
        try {
            dailySportInfoDetailJO.put("date", date);
            // A null mac or deviceCode is dropped from the object, and comes back as an empty
            // string on deserialize.
            dailySportInfoDetailJO.put("mac", mac);
            dailySportInfoDetailJO.put("deviceCode", deviceCode);
            dailySportInfoDetailJO.put("step", step);
            if (!Double.isNaN(calorie)) {
                dailySportInfoDetailJO.put("calorie", calorie);
            }
            if (!Double.isNaN(distance)) {
                dailySportInfoDetailJO.put("distance", distance);
            }
            dailySportInfoDetailJO.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dailySportInfoDetailJO;
    }
}
