/*
 * Holds one page of ActGroup entries together with a count and a pageQueryTime, converts it to and
 * from JSON, and is also Serializable. deserialize parses the "list" array element by element
 * through ActGroup.deserialize, and reads both numbers as 0 when they are missing or not numeric.
 * serialize writes the same shape back.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子列表
 */
public class ActCircleGroupList implements Serializable {
    private static final long serialVersionUID = -3331038333332984504L;

    public List<ActGroup> list;
    public int count;
    public long pageQueryTime;

    public static ActCircleGroupList deserialize(String string) throws org.json.JSONException {
        return string != null && !string.isEmpty() ? deserialize(new JSONObject(string)) : null;
    }

    public static ActCircleGroupList deserialize(JSONObject jsonObject) throws org.json.JSONException {
        ActCircleGroupList actCircleGroupList = null;
        // An object with no keys yields null, not an empty page.
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            actCircleGroupList = new ActCircleGroupList();
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null) {
                JSONObject tempJsonObject = null;
                int size = jsonArray.length();
                actCircleGroupList.list = new ArrayList<ActGroup>(size);
                for (int i = 0; i < size; i++) {
                    tempJsonObject = jsonArray.optJSONObject(i);
                    if (tempJsonObject != null && tempJsonObject != JSONObject.NULL && tempJsonObject.length() > 0) {
                        actCircleGroupList.list.add(ActGroup.deserialize(tempJsonObject));
                    }
                }
            }
            // count is read from its own key and is not derived from the list size, so the two can
            // differ; for example an empty list with "count": 42 keeps 42.
            actCircleGroupList.count = jsonObject.optInt("count");
            actCircleGroupList.pageQueryTime = jsonObject.optLong("pageQueryTime");
        }
        return actCircleGroupList;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject();
        if (list != null) {
            JSONArray jsonArray = new JSONArray();
            for (ActGroup tempObject : list) {
                if (tempObject != null) {
                    jsonArray.put(tempObject.serialize());
                }
            }
            jsonObject.put("list", jsonArray);
        }
        // count and pageQueryTime are always written, even when 0, while list is omitted when it
        // is null.
        jsonObject.put("count", count);
        jsonObject.put("pageQueryTime", pageQueryTime);
        return jsonObject;
    }

}
