/*
 * Carries a share type, image URL, page title, description, page URL and optional extras,
 * converting them to and from JSON with snake_case keys. The string fields start as empty strings;
 * deserialize overwrites each only when its key is present and non-null, so parsing never replaces
 * those defaults with null. Extras are delegated to ShareActionDataExtras, and serialize always
 * writes share_type while skipping null strings and null extras.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActionData implements Serializable {


    private static final long serialVersionUID = 1010145080121938035L;
    public int share_type = 0;
    public String image_url = "";
    public String page_title = "";
    public String page_desc = "";
    public String page_url = "";
    public ShareActionDataExtras extras;

    public static ShareActionData deserialize(String jsonString) throws JSONException {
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
    public static ShareActionData deserialize(JSONObject jsonObject) throws JSONException {
        // Null, JSON null or empty input returns null, not an object holding the default empty
        // strings.
        if (jsonObject == null
                || jsonObject == JSONObject.NULL
                || jsonObject.length() <= 0) {
            return null;
        }

        ShareActionData shareActionData = new ShareActionData();

        // optInt reads numeric strings too, so "2" gives 2; a value that cannot be read as a
        // number gives 0, and a missing key keeps the field's default 0.
        if (!jsonObject.isNull("share_type")) {
            shareActionData.share_type = jsonObject.optInt("share_type");
        }
        if (!jsonObject.isNull("image_url")) {
            shareActionData.image_url = jsonObject.optString("image_url", null);
        }
        if (!jsonObject.isNull("page_title")) {
            shareActionData.page_title = jsonObject.optString("page_title", null);
        }
        if (!jsonObject.isNull("page_desc")) {
            shareActionData.page_desc = jsonObject.optString("page_desc", null);
        }
        if (!jsonObject.isNull("page_url")) {
            shareActionData.page_url = jsonObject.optString("page_url", null);
        }
        {
            JSONObject jsonTmp = jsonObject.optJSONObject("extras");

            // An empty extras object is skipped, leaving extras null rather than handing {} to the
            // nested deserialize.
            if (jsonTmp != null &&
                    jsonTmp != JSONObject.NULL &&
                    jsonTmp.length() > 0) {
                shareActionData.extras = ShareActionDataExtras.deserialize(jsonTmp);
            }
        }

        return shareActionData;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();


        // share_type is written even when it is 0, unlike the string fields, which are left out
        // when null.
        jsonObject.put("share_type", share_type);

        if (image_url != null) {
            jsonObject.put("image_url", image_url);
        }
        if (page_title != null) {
            jsonObject.put("page_title", page_title);
        }
        if (page_desc != null) {
            jsonObject.put("page_desc", page_desc);
        }
        if (page_url != null) {
            jsonObject.put("page_url", page_url);
        }
        if (extras != null) {
            jsonObject.put("extras", extras.serialize());
        }

        return jsonObject;
    }
}
