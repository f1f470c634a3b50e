/*
 * Holds a person's basic cycle settings (last start date, cycle length, duration) and maps them to
 * and from org.json. Every field is numeric and read with opt getters, so a missing or non-numeric
 * key becomes 0 rather than an error. serialize always writes every key.
 */
package com.ixrovo.mensesrecord.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConMensesBasicVO implements Serializable {
    private static final long serialVersionUID = -4230620751201751828L;

    public long id;

    public long userId;

    public long lastStartDate;

    public int cycleLength;

    public int duration;

    public long personId;

    /**
     * ConMensesCombineResult calls this overload with the nested value as text. Null or empty text
     * returns null.
     */
    public static ConMensesBasicVO deserialize(String json) throws JSONException {
        ConMensesBasicVO entity = null;
        if (json != null && !json.isEmpty()) {
            entity = deserialize(new JSONObject(json));
        }
        return entity;
    }

    /**
     * {} returns null, not a record filled with zeros.
     */
    public static ConMensesBasicVO deserialize(JSONObject json) throws JSONException {
        ConMensesBasicVO jsonEntity = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            jsonEntity = new ConMensesBasicVO();
            jsonEntity.id = json.optLong("id");
            jsonEntity.userId = json.optLong("userId");
            jsonEntity.lastStartDate = json.optLong("lastStartDate");
            jsonEntity.cycleLength = json.optInt("cycleLength");
            jsonEntity.duration = json.optInt("duration");
            jsonEntity.personId = json.optLong("personId");
        }
        return jsonEntity;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("userId", userId);
        json.put("lastStartDate", lastStartDate);
        json.put("cycleLength", cycleLength);
        json.put("duration", duration);
        json.put("personId", personId);
        return json;
    }

}
