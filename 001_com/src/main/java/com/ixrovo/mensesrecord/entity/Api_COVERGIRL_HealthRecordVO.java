/*
 * Health-record value object that maps to and from an org.json object field by field, using the
 * same key names. serialize and deserialize mirror each other: a null content is left out on write
 * and comes back as null on read.
 */
package com.ixrovo.mensesrecord.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_COVERGIRL_HealthRecordVO {
    public long id;
    public long userId;
    public boolean start;
    public boolean end;
    public int duration;
    public String content;
    public long recordDate;
    public boolean sync;
    public int predictDuration;
    public int cycleLength;
    public long personId;

    public Api_COVERGIRL_HealthRecordVO() {
    }

    /**
     * Null or empty text returns null; text that is not a JSON object throws JSONException from
     * the JSONObject constructor.
     */
    public static Api_COVERGIRL_HealthRecordVO deserialize(String str) throws JSONException {
        return str == null || str.isEmpty() ? null : deserialize(new JSONObject(str));
    }

    public static Api_COVERGIRL_HealthRecordVO deserialize(JSONObject json) throws JSONException {
        // An object with no keys also yields null rather than a record full of defaults.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        Api_COVERGIRL_HealthRecordVO model = new Api_COVERGIRL_HealthRecordVO();

        // Missing numeric and boolean keys fall back to 0 or false through the opt getters.
        model.id = json.optLong("id");

        model.userId = json.optLong("userId");

        model.start = json.optBoolean("start");

        model.end = json.optBoolean("end");

        model.duration = json.optInt("duration");

        // isNull is true both for an absent key and for an explicit JSON null, so content stays
        // null in either case.
        if (!json.isNull("content")) {
            model.content = json.optString("content", null);
        }

        model.recordDate = json.optLong("recordDate");

        model.sync = json.optBoolean("sync");

        model.predictDuration = json.optInt("predictDuration");

        model.cycleLength = json.optInt("cycleLength");

        model.personId = json.optLong("personId");

        return model;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("id", id);

        json.put("userId", userId);

        json.put("start", start);

        json.put("end", end);

        json.put("duration", duration);

        if (content != null) {
            json.put("content", content);
        }

        json.put("recordDate", recordDate);

        json.put("sync", sync);

        json.put("predictDuration", predictDuration);

        json.put("cycleLength", cycleLength);

        json.put("personId", personId);

        return json;
    }
}
