/*
 * Maps a question tag with menses type, description and URL to and from JSON, keeping absent
 * fields as null in both directions.
 */
package com.ixrovo.mensesrecord.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionTagVO implements Serializable {
    public String mensesType;

    public String questionDesc;

    public String questionUrl;

    public static QuestionTagVO deserialize(String jsonString) throws JSONException {
        QuestionTagVO item = null;
        // Null or empty text gives null; malformed JSON throws JSONException.
        if (jsonString != null && !jsonString.isEmpty()) {
            JSONObject json = new JSONObject(jsonString);
            item = deserialize(json);
        }

        return item;
    }

    public static QuestionTagVO deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) { return null; }
        QuestionTagVO item = new QuestionTagVO();
        // isNull is true for missing keys and for JSON null, so such fields stay null instead of
        // becoming the text "null".
        if (!json.isNull("mensesType")) { item.mensesType = json.optString("mensesType", null); }

        if (!json.isNull("questionDesc")) { item.questionDesc = json.optString("questionDesc", null); }

        if (!json.isNull("questionUrl")) { item.questionUrl = json.optString("questionUrl", null); }

        return item;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // Null fields are left out, so deserializing the output gives back the same null fields.
        if (mensesType != null) { jsonObj.put("mensesType", mensesType); }

        if (questionDesc != null) { jsonObj.put("questionDesc", questionDesc); }

        if (questionUrl != null) { jsonObj.put("questionUrl", questionUrl); }

        return jsonObj;
    }
}
