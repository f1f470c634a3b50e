/*
 * Wraps a JSON array of ConsultUserInfo under "consultUserInfos" and builds or writes each element
 * through ConsultUserInfo.deserialize and serialize. A missing array leaves the list null, while
 * an empty array gives an empty list. serialize writes the key only when the list is set.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultUserInfoList {
    public List<ConsultUserInfo> consultUserInfos;

    public ConsultUserInfoList() {
    }

    public static ConsultUserInfoList deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    public static ConsultUserInfoList deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        ConsultUserInfoList result = new ConsultUserInfoList();
        JSONArray jsonArray = jsonObject.optJSONArray("consultUserInfos");
        if (jsonArray != null) {
            int length = jsonArray.length();
            result.consultUserInfos = new ArrayList<ConsultUserInfo>(length);
            for (int i = 0; i < length; i++) {
                // getJSONObject throws JSONException when an element is not an object, which
                // aborts the whole parse.
                JSONObject tmpJsonObj = jsonArray.getJSONObject(i);
                // Empty objects are skipped, so the list can be shorter than the array:
                // [{"personId":1},{}] yields one entry.
                if (tmpJsonObj == null || tmpJsonObj == JSONObject.NULL || tmpJsonObj.length() <= 0)
                    continue;
                result.consultUserInfos.add(ConsultUserInfo.deserialize(tmpJsonObj));
            }
        }

        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (consultUserInfos != null) {
            JSONArray jsonMentors = new JSONArray();
            for (ConsultUserInfo entry : consultUserInfos) {
                // Null entries are dropped, so the written array can be shorter than the list.
                if (entry != null) {
                    jsonMentors.put(entry.serialize());
                }
            }
            json.put("consultUserInfos", jsonMentors);
        }
        return json;
    }
}
