/*
 * Holds one day's sleep summary as a database row keyed by date, and converts it to and from JSON.
 * Text goes through deserialize(String), which parses it and hands off to deserialize(JSONObject).
 * toJO writes the same keys back, so the two sides form a round trip.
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

@Table(name = "daily_sleep_info")
public class DailySleepInfoDetail implements Serializable{
    /**
     * Primary key supplied by the caller rather than generated, so each date value maps to one row
     * whatever the mac.
     */
    @Column(column = "date")
    @Id
    @NoAutoIncrement
    public long date;
    @Column(column = "mac")
    public String mac;
    @Column(column = "deviceCode")
    public String deviceCode;
    @Column(column = "lightSleepTime")
    public int lightSleepTime;
    @Column(column = "deepSleepTime")
    public int deepSleepTime;
    @Column(column = "wakeupTime")
    public int wakeupTime;
    @Column(column = "sleepTimeSum")
    public int sleepTimeSum;
    @Column(column = "startTimestamp")
    public long startTimestamp;
    @Column(column = "endTimestamp")
    public long endTimestamp;

    public static DailySleepInfoDetail deserialize(@Nullable String content) throws JSONException {
        // Null or empty text gives null instead of a parse error, while malformed text still
        // throws JSONException from the JSONObject constructor.
        if (content == null || content.isEmpty()) {
            return null;
        }
        JSONObject dailySleepInfoDetailJO = new JSONObject(content);
        return deserialize(dailySleepInfoDetailJO);
    }
    public static DailySleepInfoDetail deserialize(@Nullable JSONObject dailySleepInfoDetailJO) throws JSONException {
        // A null reference, JSONObject.NULL and an object with no keys all count as no record.
        if (dailySleepInfoDetailJO == null || dailySleepInfoDetailJO == JSONObject.NULL || dailySleepInfoDetailJO.length() <= 0)
        {
            return null;
        }

        DailySleepInfoDetail detail = new DailySleepInfoDetail();
        // Absent keys fall back to the opt defaults: 0 for numbers and an empty string for mac and
        // deviceCode. So {"date":5} yields date 5, empty strings and zero for every sleep time.
        detail.date = dailySleepInfoDetailJO.optLong("date");
        detail.mac = dailySleepInfoDetailJO.optString("mac");
        detail.deviceCode = dailySleepInfoDetailJO.optString("deviceCode");
        detail.lightSleepTime = dailySleepInfoDetailJO.optInt("lightSleepTime");
        detail.deepSleepTime = dailySleepInfoDetailJO.optInt("deepSleepTime");
        detail.wakeupTime = dailySleepInfoDetailJO.optInt("wakeupTime");
        detail.sleepTimeSum = dailySleepInfoDetailJO.optInt("sleepTimeSum");
        detail.startTimestamp = dailySleepInfoDetailJO.optLong("startTimestamp");
        detail.endTimestamp = dailySleepInfoDetailJO.optLong("endTimestamp");

        return detail;
    }

    public JSONObject toJO() {
        JSONObject dailySleepInfoDetailJO = new JSONObject();
        try {
            dailySleepInfoDetailJO.put("date", date);
            // A null mac or deviceCode leaves its key out, since org.json's put drops a null
            // value. Reading the object back then gives an empty string rather than null.
            dailySleepInfoDetailJO.put("mac", mac);
            dailySleepInfoDetailJO.put("deviceCode", deviceCode);
            dailySleepInfoDetailJO.put("lightSleepTime", lightSleepTime);
            dailySleepInfoDetailJO.put("deepSleepTime", deepSleepTime);
            dailySleepInfoDetailJO.put("wakeupTime", wakeupTime);
            dailySleepInfoDetailJO.put("sleepTimeSum", sleepTimeSum);
            dailySleepInfoDetailJO.put("startTimestamp", startTimestamp);
            dailySleepInfoDetailJO.put("endTimestamp", endTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dailySleepInfoDetailJO;
    }
}
