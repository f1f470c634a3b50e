package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not Serializable. It wraps a single string under the key "value".
 */
public class StringResp {

    public String value;

    /**
     * @param jsonString jsonString
     * @return entity
     * @throws JSONException Json exception
     */
    public static StringResp deserialize(String jsonString) throws JSONException {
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
    public static StringResp deserialize(JSONObject jsonObject) throws JSONException {
        // Both "{}" and a JSON object with no usable data return null, so a null result does not
        // always mean a parse failure.
        if (jsonObject == null
                || jsonObject == JSONObject.NULL
                || jsonObject.length() <= 0) {
            return null;
        }

        StringResp stringResp = new StringResp();

        // An absent or JSON-null "value" leaves the field null. Non-string values become their
        // string form.
        if (!jsonObject.isNull("value")) {
            stringResp.value = jsonObject.optString("value", null);
        }

        return stringResp;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null value serializes to "{}", which deserializes back to null, not to an empty
        // StringResp.
        if (value != null) {
            jsonObject.put("value", value);
        }

        return jsonObject;
    }
}
