/*
 * Holds one health tip (id, numeric type and text) and maps it to and from org.json. Null, empty
 * or {} input returns null, and a missing id or type reads as 0.
 */
package com.ixrovo.mensesrecord.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConHealthTipsVO implements Serializable {
    private static final long serialVersionUID = -1099422599691162247L;

    public long id;

    public int type;

    public String tipsDesc;

    public static ConHealthTipsVO deserialize(String json) throws JSONException {
        ConHealthTipsVO entity = null;
        if (json != null && !json.isEmpty()) {
            entity = deserialize(new JSONObject(json));
        }
        return entity;
    }

    public static ConHealthTipsVO deserialize(JSONObject json) throws JSONException {
        ConHealthTipsVO jsonEntity = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            jsonEntity = new ConHealthTipsVO();
            jsonEntity.id = json.optLong("id");
            jsonEntity.type = json.optInt("type");
            // A missing or JSON-null tipsDesc stays null, and serialize then omits the key, so
            // null survives a round trip.
            if (!json.isNull("tipsDesc")) {
                jsonEntity.tipsDesc = json.optString("tipsDesc", null);
            }
        }
        return jsonEntity;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", type);
        if (tipsDesc != null) {
            json.put("tipsDesc", tipsDesc);
        }
        return json;
    }

}
