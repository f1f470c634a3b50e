/*
 * Represents one message between two parties, with sender and receiver ids, type codes and text
 * fields, and converts it to and from JSON. Numeric fields default to 0 when absent and are always
 * written back. String fields are copied only when present and are omitted when null.
 * ConsultingMessageListResult builds its message list from this class.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultingMessage implements Serializable {
    private static final long serialVersionUID = 8145439437361183579L;
    public long id;
    public long fromId;
    public long toId;
    public int type;
    public int subType;
    public String content;
    public String attachContent;
    public String feature;
    /**
     * Kept as the raw string from the payload; no date parsing takes place.
     */
    public String gmtCreate;

    public ConsultingMessage() {
    }

    /**
     * No null or empty check comes before parsing, so text the JSONObject constructor rejects
     * surfaces as its JSONException rather than a null result.
     */
    public static ConsultingMessage deserialize(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        return deserialize(jsonObject);
    }

    public static ConsultingMessage deserialize(JSONObject jsonObject) throws JSONException {

        // Only null is rejected: {} yields a message with all ids and types 0 and null strings.
        if (null == jsonObject || JSONObject.NULL == jsonObject)
            return null;
        ConsultingMessage result = new ConsultingMessage();

        result.id = jsonObject.optLong("id");
        result.fromId = jsonObject.optLong("fromId");
        result.toId = jsonObject.optLong("toId");
        result.type = jsonObject.optInt("type");
        result.subType = jsonObject.optInt("subType");
        if (!jsonObject.isNull("content"))
            result.content = jsonObject.optString("content", null);
        if (!jsonObject.isNull("attachContent"))
            result.attachContent = jsonObject.optString("attachContent", null);
        if (!jsonObject.isNull("feature"))
            result.feature = jsonObject.optString("feature", null);
        if (!jsonObject.isNull("gmtCreate"))
            result.gmtCreate = jsonObject.optString("gmtCreate", null);

        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("fromId", fromId);
        json.put("toId", toId);
        json.put("type", type);
        json.put("subType", subType);
        if (content != null) {
            json.put("content", content);
        }
        if (attachContent != null) {
            json.put("attachContent", attachContent);
        }
        if (feature != null) {
            json.put("feature", feature);
        }
        if (gmtCreate != null) {
            json.put("gmtCreate", gmtCreate);
        }
        return json;
    }
}
