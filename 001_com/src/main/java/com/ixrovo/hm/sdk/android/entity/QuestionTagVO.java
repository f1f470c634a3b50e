/*
 * Converts a record of three strings to and from org.json objects; deserialize and serialize use
 * the same key names, so a change to one must be made in both. Absent or JSON-null keys leave a
 * field null, and serialize omits null fields.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionTagVO implements Serializable {
    public String mensesType;
    public String questionDesc;
    public String questionUrl;

    public static QuestionTagVO deserialize (String value) throws JSONException {
        // Null or empty text returns null before parsing; malformed text throws JSONException from
        // the JSONObject constructor.
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    public static QuestionTagVO deserialize(JSONObject jsonObject) throws JSONException {
        // {} also gives null, so an instance whose fields are all null does not survive serialize
        // followed by deserialize.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        QuestionTagVO obj = new QuestionTagVO();
        if (!jsonObject.isNull("mensesType")) {
            obj.mensesType = jsonObject.optString("mensesType", null);
        }
        if (!jsonObject.isNull("questionDesc")) {
            obj.questionDesc =
                    jsonObject.optString("questionDesc", null);
        }
        if (!jsonObject.isNull("questionUrl")) {
            obj.questionUrl = jsonObject.optString("questionUrl", null);
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (mensesType != null) {
            jsonObject.put("mensesType", mensesType);
        }
        if (questionDesc != null) {
            jsonObject.put("questionDesc", questionDesc);
        }
        if (questionUrl != null) {
            jsonObject.put("questionUrl", questionUrl);
        }
        return jsonObject;
    }
}
