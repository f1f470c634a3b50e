/*
 * Plain record for one hour of walking, persisted by the annotation-driven table mapping and keyed
 * by walkTime, that also converts to and from org.json objects. The two deserialize overloads
 * chain string to JSONObject to fields, and serialize writes the same six keys back, so a record
 * survives a round trip except where a field is NaN. Instances sort by walkTime through compareTo.
 */
package com.ixrovo.pedometer.coremodule.data.model;

import android.support.annotation.NonNull;

import com.ixrovo.pedometer.coremodule.data.db.annotation.Column;
import com.ixrovo.pedometer.coremodule.data.db.annotation.Id;
import com.ixrovo.pedometer.coremodule.data.db.annotation.NoAutoIncrement;
import com.ixrovo.pedometer.coremodule.data.db.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "walkdata_hour")
public class WalkDataInfoPerHour implements Serializable, Comparable<WalkDataInfoPerHour> {
    @Id
    @NoAutoIncrement
    @Column(column = "walkTime")
    public long walkTime;

    @Column(column = "stepCount")
    public int stepCount;//该小时内总共走了多少步
    @Column(column = "targetStepCount")
    public int targetStepCount;//走路目标的步数
    @Column(column = "distance")
    public double distance;//走路总的距离
    @Column(column = "calories")
    public double calories;//走路所消耗的能量
    @Column(column = "walkDate")
    public String walkDate;// 数据获取的对应日期

    /**
     * Null or empty input gives null. Text that is not a JSON object makes the JSONObject
     * constructor throw JSONException.
     */
    public static WalkDataInfoPerHour deserialize(String s)
            throws JSONException {
        if (s == null || s.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(s);
        return deserialize(json);
    }

    /**
     * Missing keys are not errors: optInt and optLong give 0 and optDouble gives NaN. So
     * {"stepCount":120} yields stepCount 120, distance NaN and calories NaN.
     */
    public static WalkDataInfoPerHour deserialize(JSONObject json)
            throws JSONException {
        if (json == null || json == JSONObject.NULL
                || json.length() <= 0) {
            return null;
        }
        WalkDataInfoPerHour w = new WalkDataInfoPerHour();
        w.stepCount = json.optInt("stepCount");
        w.targetStepCount = json.optInt("targetStepCount");
        w.distance = json.optDouble("distance");
        w.calories = json.optDouble("calories");
        w.walkTime = json.optLong("walkTime");
        // isNull is true for both a missing key and an explicit JSON null, so walkDate stays null
        // in both cases instead of becoming text.
        if (!json.isNull("walkDate")) {
            w.walkDate = json.optString("walkDate", null);
        }
        return w;
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles with JSONException, so a record read from
     * JSON without distance or calories cannot be written back.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("stepCount", this.stepCount);
        json.put("targetStepCount", this.targetStepCount);
        json.put("distance", this.distance);
        json.put("calories", this.calories);
        json.put("walkTime", this.walkTime);
        // Leaving the key out for a null walkDate matches deserialize, which then leaves it null
        // again.
        if (this.walkDate != null) {
            json.put("walkDate", this.walkDate);
        }
        return json;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WalkDataInfoPerHour stepCount=").append(this.stepCount)
                .append(",targetStepCount=").append(this.targetStepCount)
                .append(",distance=").append(this.distance)
                .append(",calories=").append(this.calories)
                .append(",walkTime=").append(this.walkTime)
                .append(",walkDate=").append(this.walkDate);
        return sb.toString();
    }

    /**
     * The three-way comparison avoids subtracting the two longs, which could overflow or lose bits
     * when narrowed to int. Example: 3600000 against 7200000 gives -1.
     */
    @Override
    public int compareTo(@NonNull WalkDataInfoPerHour another) {
        return this.walkTime < another.walkTime ? -1 : (this.walkTime == another.walkTime ? 0 : 1);
    }
}
