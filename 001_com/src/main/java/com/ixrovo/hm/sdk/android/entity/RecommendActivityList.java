/*
 * Wraps a list of RecommendActivity entries with a count and converts it to and from org.json
 * objects, passing each element to RecommendActivity.deserialize on input and
 * RecommendActivity.serialize on output.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivityList {

    public List<RecommendActivity> recommendActivitys;

    public int count;

    public static RecommendActivityList deserialize(final String jsonText)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonText);
        return deserialize(jsonObject);
    }

    public static RecommendActivityList deserialize(
            final JSONObject jsonObject) throws JSONException {
        // Returns null for a null input; otherwise returns an instance whose list stays null when
        // recommendActivitys is missing or not an array.
        RecommendActivityList recommendActivitylist = null;
        if (jsonObject != null
                && !jsonObject.equals(JSONObject.NULL)) {
            recommendActivitylist = new RecommendActivityList();
            JSONArray jsonArray = jsonObject
                    .optJSONArray("recommendActivitys");
            if (jsonArray != null) {
                final int size = jsonArray.length();
                recommendActivitylist.recommendActivitys = new ArrayList<RecommendActivity>(
                        size);
                for (int i = 0; i < size; i++) {
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    // Empty objects are not filtered here, so {} still becomes an entry, built by
                    // RecommendActivity.deserialize with all-default fields.
                    if (itemObject != null
                            && !itemObject.equals(JSONObject.NULL)) {
                        recommendActivitylist.recommendActivitys
                                .add(RecommendActivity.deserialize(itemObject));
                    }
                }
            }
            // serialize writes no count key, so an object rebuilt from serialize output has count
            // 0.
            recommendActivitylist.count = jsonObject.optInt("count");
        }
        return recommendActivitylist;
    }

    /**
     * Writes only the list; with a null list the result is an empty object.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (recommendActivitys != null) {
            JSONArray jsonArray = new JSONArray();
            for (RecommendActivity item : recommendActivitys) {
                if (recommendActivitys != null) {
                    jsonArray.put(item.serialize());
                }
            }
            jsonObject.put("recommendActivitys", jsonArray);
        }
        return jsonObject;
    }
}
