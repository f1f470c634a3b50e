/*
 * Converts a query record of two flags and three long date values to and from a JSON object whose
 * keys match the field names. deserialize fills every field, with false or 0 for missing keys, and
 * serialize always writes all five, so {"today":true} comes back out carrying the other four keys
 * at their defaults.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthCalendarQuery {

    public boolean today;
    public long startDate;
    public long endDate;
    public boolean increment;
    public long lastQueryDate;

    public static HealthCalendarQuery deserialize(String data) throws JSONException {
        return (data == null || data.isEmpty() ? null : HealthCalendarQuery.deserialize(new JSONObject(data)));
    }

    public static HealthCalendarQuery deserialize(JSONObject convert) throws JSONException {
        // An empty object such as {} returns null rather than a query with all defaults.
        if (convert == null || convert == JSONObject.NULL || convert.length() <= 0) {
            return null;
        }

        HealthCalendarQuery serial = new HealthCalendarQuery();
        serial.today = convert.optBoolean("today");
        serial.startDate = convert.optLong("startDate");
        serial.endDate = convert.optLong("endDate");
        serial.increment = convert.optBoolean("increment");
        serial.lastQueryDate = convert.optLong("lastQueryDate");

        return serial;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject serial = new JSONObject();

        serial.put("today", this.today);
        serial.put("startDate", this.startDate);
        serial.put("endDate", this.endDate);
        serial.put("increment", this.increment);
        serial.put("lastQueryDate", this.lastQueryDate);

        return serial;
    }
}
