/*
 * Holds a serve name, a serve type and a serveNum count, and converts between JSON text, org.json
 * objects and this class under the same three keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserServeVO implements Serializable {

    private static final long serialVersionUID = -3064528256995406225L;

    public String serveName;

    public String serveType;

    public int serveNum;

    public static UserServeVO deserialize(final String jsonText)
            throws JSONException {
        // Null or empty text returns null before the JSONObject constructor is reached.
        if (jsonText == null || jsonText.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonText);
        return deserialize(jsonObject);
    }

    public static UserServeVO deserialize(final JSONObject jsonObject)
            throws JSONException {
        UserServeVO userServeVO = null;
        // {} returns null, so an input object with no keys gives null rather than an all-default
        // instance.
        if (jsonObject != null && !jsonObject.equals(JSONObject.NULL)
                && jsonObject.length() > 0) {
            userServeVO = new UserServeVO();
            if (!jsonObject.isNull("serveName")) {
                userServeVO.serveName = jsonObject.optString("serveName", null);
            }
            if (!jsonObject.isNull("serveType")) {
                userServeVO.serveType = jsonObject.optString("serveType", null);
            }
            // serveNum is 0 when absent or not numeric.
            userServeVO.serveNum = jsonObject.optInt("serveNum");
        }
        return userServeVO;
    }

    /**
     * serveNum is always written, so even an all-default instance serializes to a one-key object
     * that deserialize accepts.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (serveName != null) {
            jsonObject.put("serveName", serveName);
        }
        if (serveType != null) {
            jsonObject.put("serveType", serveType);
        }
        jsonObject.put("serveNum", serveNum);
        return jsonObject;
    }
}
