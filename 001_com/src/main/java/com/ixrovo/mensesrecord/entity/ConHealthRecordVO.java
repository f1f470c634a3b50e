/*
 * Holds one health record and converts it to and from org.json objects. The String overload parses
 * the text and passes the object to the JSONObject overload, which fills every field through opt
 * getters. serialize writes the same keys back, so deserialize can read its output again.
 */
package com.ixrovo.mensesrecord.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConHealthRecordVO implements Serializable {
    private static final long serialVersionUID = -5559525724104787112L;

    public long id;

    public long userId;

    public boolean start;

    public boolean end;

    public int duration;

    public String content;

    public long recordDate;

    public boolean sync;

    public long personId;

    /**
     * Null or empty text returns null. Text that is not a JSON object makes the JSONObject
     * constructor throw JSONException.
     */
    public static ConHealthRecordVO deserialize(String json) throws JSONException {
        ConHealthRecordVO entity = null;
        if (json != null && !json.isEmpty()) {
            entity = deserialize(new JSONObject(json));
        }
        return entity;
    }

    /**
     * Null, JSONObject.NULL and {} all return null rather than a record. A missing or non-numeric
     * number or flag becomes 0 or false instead of throwing.
     */
    public static ConHealthRecordVO deserialize(JSONObject json) throws JSONException {
        ConHealthRecordVO entity = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            entity = new ConHealthRecordVO();
            entity.id = json.optLong("id");
            entity.userId = json.optLong("userId");
            entity.start = json.optBoolean("start");
            entity.end = json.optBoolean("end");
            entity.duration = json.optInt("duration");
            // isNull is true both for a missing key and for JSON null, so either case leaves
            // content null rather than the text "null".
            if (!json.isNull("content")) {
                entity.content = json.optString("content", null);
            }
            entity.recordDate = json.optLong("recordDate");
            entity.sync = json.optBoolean("sync");
            entity.personId = json.optLong("personId");
        }
        return entity;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("userId", userId);
        json.put("start", start);
        json.put("end", end);
        json.put("duration", duration);
        // A null content omits the key, and deserialize turns that back into null, so a null value
        // survives a round trip.
        if (content != null) {
            json.put("content", content);
        }
        json.put("recordDate", recordDate);
        json.put("sync", sync);
        json.put("personId", personId);
        return json;
    }
}
