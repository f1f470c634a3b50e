package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike most entities here, this class is not Serializable, so it cannot go into Intent extras as
 * is.
 */
public class ShareInfo {

    public String shareType;

    /**
     * @param jsonString jsonString
     * @return entity
     * @throws JSONException Json exception
     */
    public static ShareInfo deserialize(String jsonString) throws JSONException {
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
    public static ShareInfo deserialize(JSONObject jsonObject) throws JSONException {
        // An empty object "{}" yields null rather than a ShareInfo with a null shareType.
        if (jsonObject == null
                || jsonObject == JSONObject.NULL
                || jsonObject.length() <= 0) {
            return null;
        }

        ShareInfo shareInfo = new ShareInfo();

        if (!jsonObject.isNull("shareType")) {
            // shareType is kept as text. A numeric JSON value becomes its string form, such as
            // "3".
            shareInfo.shareType = jsonObject.optString("shareType", null);
        }

        return shareInfo;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null shareType gives "{}". That deserializes back to null, not to an empty ShareInfo.
        if (shareType != null) {
            jsonObject.put("shareType", shareType);
        }

        return jsonObject;
    }
}
