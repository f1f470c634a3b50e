/*
 * Stores one sleep segment as a database row keyed by its start time. Segments sort by that start,
 * and each one turns into JSON for the grouped sleep-detail payload.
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

@Table(name = "sleep_info")
public class SleepInfoDetail implements Serializable, Comparable<SleepInfoDetail>{
    public SleepInfoDetail(){

    }
    public SleepInfoDetail(long date, String mac, String deviceCode, int sleepMode, Long startTimestamp, Long endTimestamp, String extra) {
        this.date = date;
        this.mac = mac;
        this.deviceCode = deviceCode;
        this.sleepMode = sleepMode;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.extra = extra;
    }

    @Column(column = "date")
    public long date;
    @Column(column = "mac")
    public String mac;
    @Column(column = "deviceCode")
    public String deviceCode;
    @Column(column = "sleepMode")
    public int sleepMode;
    /**
     * Boxed primary key supplied by the caller, so two segments with the same start share one row.
     * date is not unique, and many segments can share it.
     */
    @Column(column = "startTimestamp")
    @Id
    @NoAutoIncrement
    public Long startTimestamp;
    @Column(column = "endTimestamp")
    public Long endTimestamp;
    @Column(column = "extra")
    public String extra;

    @Override
    public int compareTo(@NonNull SleepInfoDetail o) {
        // Both start times must be non-null, since the comparison unboxes them. Segments with
        // equal starts compare as 0 whatever their other fields hold.
        if (startTimestamp < o.startTimestamp) {
            return -1;
        }
        return startTimestamp.equals(o.startTimestamp) ? 0 : 1;
    }

    public JSONObject toJO(){
        JSONObject sleepInfoDetailJO = new JSONObject();
        try {
            sleepInfoDetailJO.put("date", date);
            sleepInfoDetailJO.put("mac", mac);
            sleepInfoDetailJO.put("deviceCode", deviceCode);
            sleepInfoDetailJO.put("sleepMode", sleepMode);
            sleepInfoDetailJO.put("startTimestamp", startTimestamp);
            // A null endTimestamp or extra is left out of the object by org.json's put, rather
            // than written as a JSON null.
            sleepInfoDetailJO.put("endTimestamp", endTimestamp);
            sleepInfoDetailJO.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sleepInfoDetailJO;
    }
}
