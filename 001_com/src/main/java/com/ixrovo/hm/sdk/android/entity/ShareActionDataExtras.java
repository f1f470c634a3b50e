package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for the "extras" object of ShareActionData. Its only member is grabMoney.
 */
public class ShareActionDataExtras implements Serializable {


    private static final long serialVersionUID = -8070691836224907410L;
    public GrabMoney grabMoney;

    /**
     * @param jsonString jsonString
     * @return entity
     * @throws JSONException Json exception
     */
    public static ShareActionDataExtras deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonString));
    }

    /**
     * deserialize from json object
     *
     * @param jsonObject json object
     * @return entity
     * @throws JSONException exception
     */
    public static ShareActionDataExtras deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null
                || jsonObject == JSONObject.NULL
                || jsonObject.length() <= 0) {
            return null;
        }

        ShareActionDataExtras extras = new ShareActionDataExtras();
        // Called even when "grabMoney" is missing or not an object. In that case
        // GrabMoney.deserialize receives null.
        extras.grabMoney = GrabMoney.deserialize(jsonObject.optJSONObject("grabMoney"));

        return extras;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        // With no grabMoney the result is "{}". Deserializing that returns null, and
        // ShareActionData skips empty extras.
        JSONObject jsonObject = new JSONObject();
        if (grabMoney != null) {
            jsonObject.put("grabMoney", grabMoney.serialize());
        }

        return jsonObject;
    }
}
