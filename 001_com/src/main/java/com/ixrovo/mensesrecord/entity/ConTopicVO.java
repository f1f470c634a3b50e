/*
 * Holds a topic's id, numeric type and name and maps them to and from org.json. ConRecommendVO
 * uses it for each entry of its topicVOs array.
 */
package com.ixrovo.mensesrecord.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConTopicVO implements Serializable {
    private static final long serialVersionUID = 2678685588746496550L;

    public long id;

    public int type;

    public String name;

    public static ConTopicVO deserialize(String json) throws JSONException {
        ConTopicVO entity = null;
        if (json != null && !json.isEmpty()) {
            entity = deserialize(new JSONObject(json));
        }
        return entity;
    }

    /**
     * Null, JSONObject.NULL and {} return null. A missing id or type reads as 0.
     */
    public static ConTopicVO deserialize(JSONObject json) throws JSONException {
        ConTopicVO jsonEntity = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            jsonEntity = new ConTopicVO();
            jsonEntity.id = json.optLong("id");
            jsonEntity.type = json.optInt("type");
            // A missing or JSON-null name stays null, and serialize then omits the key, so the
            // absence survives a round trip.
            if (!json.isNull("name")) {
                jsonEntity.name = json.optString("name", null);
            }
        }
        return jsonEntity;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", type);
        if (name != null) {
            json.put("name", name);
        }
        return json;
    }

}
