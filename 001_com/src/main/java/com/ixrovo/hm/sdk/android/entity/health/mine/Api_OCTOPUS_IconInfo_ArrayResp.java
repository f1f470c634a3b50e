/*
 * Parses a JSON object whose value key holds an array of icon entries into a list. Each array
 * element is handed to Api_OCTOPUS_IconInfo.deserialize.
 */
package com.ixrovo.hm.sdk.android.entity.health.mine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_OCTOPUS_IconInfo_ArrayResp implements Serializable {

    // 运营位数据list
    public List<Api_OCTOPUS_IconInfo> value;

    public static Api_OCTOPUS_IconInfo_ArrayResp deserialize(String jsonString) throws JSONException {
        if (null != jsonString && !jsonString.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        }

        return null;
    }

    public static Api_OCTOPUS_IconInfo_ArrayResp deserialize(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject || JSONObject.NULL.equals(jsonObject) || jsonObject.length() <= 0) {
            return null;
        }

        Api_OCTOPUS_IconInfo_ArrayResp instance = new Api_OCTOPUS_IconInfo_ArrayResp();

        if (!jsonObject.isNull("value")) {
            // Throws JSONException if value is present but is not an array.
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            int length = jsonArray.length();
            // The list is created only when value is present. A missing key leaves value null,
            // while [] gives an empty list.
            instance.value = new ArrayList<>();
            for (int index = 0; index < length; index++) {
                // Elements that are not objects come back null and are skipped, so the list can be
                // shorter than the array. An element {} is still added, as null.
                JSONObject jsonObjectItem = jsonArray.optJSONObject(index);
                if (jsonObjectItem != null) {
                    instance.value.add(Api_OCTOPUS_IconInfo.deserialize(jsonObjectItem));
                }
            }
        }
        return instance;
    }
}
