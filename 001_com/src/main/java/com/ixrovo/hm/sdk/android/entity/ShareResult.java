package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not Serializable, unlike most entities here.
 */
public class ShareResult {

    public boolean success;

    /**
     * @param jsonString jsonString
     * @return entity
     * @throws JSONException Json exception
     */
    public static ShareResult deserialize(String jsonString) throws JSONException {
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
    public static ShareResult deserialize(JSONObject jsonObject) throws JSONException {
        // "{}" yields null, not a result with success false. Callers must treat null separately.
        if (jsonObject == null
                || jsonObject == JSONObject.NULL
                || jsonObject.length() <= 0) {
            return null;
        }

        ShareResult shareResult = new ShareResult();

        // A missing or non-boolean "success" gives false. optBoolean also accepts the strings
        // "true" and "false".
        shareResult.success = jsonObject.optBoolean("success");

        return shareResult;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();


        // Always written, so a serialized ShareResult is never empty.
        jsonObject.put("success", success);

        return jsonObject;
    }
}
