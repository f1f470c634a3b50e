/*
 * Converts a JSON object holding a value array of BannerInfo objects to a List, and back again.
 * Each element goes through BannerInfo.deserialize and BannerInfo.serialize. Null, empty-string
 * and empty-object inputs give null. A non-empty object without a value array gives an instance
 * whose list is null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerInfoList {


    public List<BannerInfo> value;


    public BannerInfoList() {
    }

    public static BannerInfoList deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    public static BannerInfoList deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        BannerInfoList object = new BannerInfoList();
        // optJSONArray returns null both for a missing key and for a value that is not an array,
        // such as {"value":"x"}, so both cases leave value null.
        JSONArray array0 = jsonObject.optJSONArray("value");
        if (array0 != null) {
            int length_array0 = array0.length();
            // The capacity matches the JSON array length. Non-object elements are skipped, so the
            // final size can be smaller.
            object.value = new ArrayList<BannerInfo>(length_array0);
            for (int i = 0; i < length_array0; i++) {
                JSONObject jsonObject0 = array0.optJSONObject(i);
                // The length() > 0 test checks the outer jsonObject, not the element, so empty elements
                // still reach BannerInfo.deserialize. That call returns null for an element with
                // length() <= 0, and that null is added to the list.
                if (jsonObject0 != null && jsonObject0 != JSONObject.NULL && jsonObject.length() > 0) {
                    object.value.add(BannerInfo.deserialize(jsonObject0));
                }
            }
        }

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (value != null) {
            JSONArray array0 = new JSONArray();
            for (BannerInfo object0 : value) {
                // Null list entries are skipped, so the written array can be shorter than the
                // list.
                if (object0 != null) {
                    JSONObject jsonObject0 = object0.serialize();
                    array0.put(jsonObject0);
                }
            }
            jsonObject.put("value", array0);
        }

        return jsonObject;
    }
}
