/*
 * Maps a JSON object holding a "value" array to a list of ResDetail entries and back. The string
 * overload parses the text and hands off to the JSONObject overload, which builds the list by
 * passing each array element to ResDetail.deserialize. serialize mirrors this by wrapping each
 * entry's own serialize output in a new array.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResDetailList implements Serializable {

    public List<ResDetail> value;

    /**
     * @param jsonString jsonString
     * @return entity
     * @throws JSONException Json exception
     */
    public static ResDetailList deserialize(String jsonString) throws JSONException {
        // Null or empty text yields null before any parsing; other malformed text makes the
        // JSONObject constructor throw JSONException.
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
    public static ResDetailList deserialize(JSONObject jsonObject) throws JSONException {
        // An object with no keys, such as {}, also yields null, so callers must handle null even
        // for well-formed input.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        ResDetailList resDetailList = new ResDetailList();

        {
            JSONArray jsonTmp = jsonObject.optJSONArray("value");

            // When the key is missing or is not an array, value stays null rather than becoming an
            // empty list.
            if (jsonTmp != null) {
                int len = jsonTmp.length();
                resDetailList.value = new ArrayList<>(len);
                for (int i = 0; i < len; ++i) {
                    JSONObject jsonArrayTmp = jsonTmp.optJSONObject(i);
                    // Elements that are not objects, or are null or empty objects, are skipped, so
                    // positions can shift: [{a},{},"x",{b}] gives a two-item list.
                    if (jsonArrayTmp != null &&
                            jsonArrayTmp != JSONObject.NULL &&
                            jsonArrayTmp.length() > 0) {
                        resDetailList.value.add(ResDetail.deserialize(jsonArrayTmp));
                    }
                }
            }
        }


        return resDetailList;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (value != null) {
            JSONArray jsonArray = new JSONArray();
            for (ResDetail resDetail : value) {
                if (resDetail != null) {
                    jsonArray.put(resDetail.serialize());
                }
            }

            jsonObject.put("value", jsonArray);
        }


        return jsonObject;
    }
}
