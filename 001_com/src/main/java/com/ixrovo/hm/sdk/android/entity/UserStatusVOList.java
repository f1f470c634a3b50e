/*
 * Wraps a list of UserStatusVO under the JSON key "value" and hands each element to
 * UserStatusVO.deserialize or serialize. If "value" is absent or not an array, the list stays
 * null, and serialize mirrors this by leaving the key out.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserStatusVOList {
    public List<UserStatusVO> value;

    public static UserStatusVOList deserialize(String json) throws JSONException {
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static UserStatusVOList deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        UserStatusVOList userStatusVOList = new UserStatusVOList();
        // optJSONArray returns null when the key is missing or holds something other than an
        // array, so neither case throws and the field stays null.
        JSONArray valueJSONArray1 = json.optJSONArray("value");
        if (valueJSONArray1 != null) {
            int valueSize = valueJSONArray1.length();
            // The JSON array length is only a capacity hint; the final size can be smaller because
            // entries are filtered below.
            userStatusVOList.value = new ArrayList<UserStatusVO>(valueSize);
            for (int valueIndex = 0; valueIndex < valueSize; valueIndex++) {
                JSONObject valueJSONObject = valueJSONArray1.optJSONObject(valueIndex);
                // Skips entries that are null, not objects or empty, so no null element is ever
                // added; for example [{"userId":1}, null, {}] gives a one-element list.
                if (valueJSONObject != null && valueJSONObject != JSONObject.NULL && valueJSONObject.length() > 0) {
                    userStatusVOList.value.add(UserStatusVO.deserialize(valueJSONObject));
                }
            }
        }
        return userStatusVOList;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (value != null) {
            JSONArray valueJSONArray2 = new JSONArray();
            // Null elements are dropped, so the written array can be shorter than the list.
            for (UserStatusVO userStatusVO : value) {
                if (userStatusVO != null) {
                    valueJSONArray2.put(userStatusVO.serialize());
                }
            }
            json.put("value", valueJSONArray2);
        }
        return json;
    }

}
