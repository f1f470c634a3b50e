/*
 * Holds the name, URL, file name and MD5 of one resource and converts it to and from JSON.
 * Deserialization copies each string key only when it is present and non-null, and serialization
 * writes only non-null fields, so a parsed item written back keeps the same set of keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResItem implements Serializable {

    public String name;
    public String url;
    public String fileName;
    public String md5;

    /**
     * @param jsonString jsonString
     * @return entity
     * @throws JSONException Json exception
     */
    public static ResItem deserialize(String jsonString) throws JSONException {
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
    public static ResItem deserialize(JSONObject jsonObject) throws JSONException {
        // Null, JSON null and empty objects give null instead of an item with every field null.
        if (jsonObject == null
                || jsonObject == JSONObject.NULL
                || jsonObject.length() <= 0) {
            return null;
        }

        ResItem resItem = new ResItem();

        // isNull is true for both a missing key and JSON null, leaving the field null; a
        // non-string value such as 5 is turned into "5" by optString.
        if (!jsonObject.isNull("name")) {
            resItem.name = jsonObject.optString("name", null);
        }
        if (!jsonObject.isNull("url")) {
            resItem.url = jsonObject.optString("url", null);
        }
        // The JSON key is lowercase "filename" while the field is fileName; serialize uses the
        // same lowercase key, so both directions agree.
        if (!jsonObject.isNull("filename")) {
            resItem.fileName = jsonObject.optString("filename", null);
        }
        if (!jsonObject.isNull("md5")) {
            resItem.md5 = jsonObject.optString("md5", null);
        }

        return resItem;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (name != null) {
            jsonObject.put("name", name);
        }
        if (url != null) {
            jsonObject.put("url", url);
        }
        if (fileName != null) {
            jsonObject.put("filename", fileName);
        }
        if (md5 != null) {
            jsonObject.put("md5", md5);
        }


        return jsonObject;
    }
}
