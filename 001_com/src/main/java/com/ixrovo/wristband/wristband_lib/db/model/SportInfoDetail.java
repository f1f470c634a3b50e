/*
 * Stores one activity segment as a database row keyed by its start time. Segments sort by that
 * start, and each one serialises itself into the grouped sport-detail payload.
 */
package com.ixrovo.wristband.wristband_lib.db.model;

import android.support.annotation.NonNull;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "sport_info")
public class SportInfoDetail implements Serializable, Comparable<SportInfoDetail>{
    public SportInfoDetail(){

    }

    /**
     * Fills every column in order without checking any value, so the caller supplies the key in
     * startTimestamp.
     */
    public SportInfoDetail(long date, String mac, String deviceCode, int mode, long startTimestamp, long endTimestamp, int sportsTime, int step, double calorie, double distance, String extra) {
        this.date = date;
        this.mac = mac;
        this.deviceCode = deviceCode;
        this.mode = mode;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.sportsTime = sportsTime;
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
        this.extra = extra;
    }

    @Column(column = "date")
    public long date;
    @Column(column = "mac")
    public String mac;
    @Column(column = "deviceCode")
    public String deviceCode;
    @Column(column = "mode")
    public int mode;
    /**
     * Caller-supplied primitive key, so it is never null, and a segment starting at the same
     * instant maps to the same row.
     */
    @Column(column = "startTimestamp")
    @Id
    @NoAutoIncrement
    public long startTimestamp;
    @Column(column = "endTimestamp")
    public long endTimestamp;
    @Column(column = "sportsTime")
    public int sportsTime;
    @Column(column = "step")
    public int step;
    @Column(column = "calorie")
    public double calorie;
    @Column(column = "distance")
    public double distance;
    @Column(column = "extra")
    public String extra;

    @Override
    public int compareTo(@NonNull SportInfoDetail o) {
        // Ascending by start time only; equal starts give 0 even when mode, step or other fields
        // differ.
        if (startTimestamp < o.startTimestamp) {
            return -1;
        }
        return startTimestamp == o.startTimestamp ? 0 : 1;
    }

    public JSONObject toJO(){
        JSONObject SportInfoDetailJO = new JSONObject();
        try {
            SportInfoDetailJO.put("date", date);
            // A null mac or deviceCode is dropped from the object rather than written as a JSON
            // null.
            SportInfoDetailJO.put("mac", mac);
            SportInfoDetailJO.put("deviceCode", deviceCode);
            SportInfoDetailJO.put("mode", mode);
            SportInfoDetailJO.put("startTimestamp", startTimestamp);
            SportInfoDetailJO.put("endTimestamp", endTimestamp);
            SportInfoDetailJO.put("sportsTime", sportsTime);
            SportInfoDetailJO.put("step", step);
            // put rejects NaN and infinite doubles with JSONException, and the catch then skips
            // the remaining puts. So a NaN calorie leaves calorie, distance and extra all absent.
            SportInfoDetailJO.put("calorie", calorie);
            SportInfoDetailJO.put("distance", distance);
            SportInfoDetailJO.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return SportInfoDetailJO;
    }
}
