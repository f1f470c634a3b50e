/*
 * Holds one sick record: a numeric id and six text fields (name, desc, symptom, checkWay, cureWay,
 * preventWay). It maps the record to and from a JSON object with the same keys. The String
 * overload parses the text and then calls the JSONObject overload, and serialize writes the values
 * back, leaving out null strings. LoganSickComplexResult embeds it under its "sick" key.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoganSickEntity implements Serializable {
    /**
     * Java serialization checks this fixed value when reading a stored instance. A different value
     * makes previously written instances unreadable.
     */
    private static final long serialVersionUID = -7156825131096408472L;

    /**
     * Holds 0 when the input has no usable id, because optLong falls back to 0.
     */
    public long id;
    public String name;
    public String desc;
    public String symptom;
    public String checkWay;
    public String cureWay;
    public String preventWay;

    /**
     * Null or empty text returns null without parsing. Malformed text, or a JSON array, throws
     * JSONException.
     */
    public static LoganSickEntity deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. id is read
     * unconditionally; each text field only when isNull() is false for its key.
     */
    public static LoganSickEntity deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganSickEntity result = new LoganSickEntity();
            // optLong coerces numeric strings, so "7" becomes 7, while a non-numeric value yields
            // 0.
            result.id = json.optLong("id");
            if (!json.isNull("name")) {
                result.name = json.optString("name", null);
            }
            if (!json.isNull("desc")) {
                result.desc = json.optString("desc", null);
            }
            if (!json.isNull("symptom")) {
                result.symptom = json.optString("symptom", null);
            }
            if (!json.isNull("checkWay")) {
                result.checkWay = json.optString("checkWay", null);
            }
            if (!json.isNull("cureWay")) {
                result.cureWay = json.optString("cureWay", null);
            }
            if (!json.isNull("preventWay")) {
                result.preventWay = json.optString("preventWay", null);
            }
            return result;
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        // id is always written, so the output is never {} and always parses back to a non-null
        // LoganSickEntity. A missing id comes back as "id": 0.
        result.put("id", id);
        // A null text field is omitted rather than written as JSON null. deserialize treats a
        // missing key and a null value alike, so both forms read back as null.
        if (name != null) {
            result.put("name", (Object) name);
        }
        if (desc != null) {
            result.put("desc", (Object) desc);
        }
        if (symptom != null) {
            result.put("symptom", (Object) symptom);
        }
        if (checkWay != null) {
            result.put("checkWay", (Object) checkWay);
        }
        if (cureWay != null) {
            result.put("cureWay", (Object) cureWay);
        }
        if (preventWay != null) {
            result.put("preventWay", (Object) preventWay);
        }
        return result;
    }
}
