/*
 * Wraps a count and a list of ConsulteEvaluaInfo records and maps them to and from org.json,
 * handing each element to ConsulteEvaluaInfo's own deserialize and serialize. count is copied as
 * sent and is never checked against the list, so the two can differ.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsulteEvaluaInfoList implements Serializable {

    private static final long        serialVersionUID = 4611370192693363604L;

    public long                      count;

    public List<ConsulteEvaluaInfo>  list;

    public static ConsulteEvaluaInfoList deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        ConsulteEvaluaInfoList obj = new ConsulteEvaluaInfoList();
        obj.count = json.optLong("count");
        // When "list" is absent or not an array, list stays null instead of becoming empty.
        JSONArray rateInfoList = json.optJSONArray("list");
        if (rateInfoList != null) {
            int len = rateInfoList.length();
            obj.list = new ArrayList<ConsulteEvaluaInfo>(len);
            for (int i = 0; i < len; i++) {
                JSONObject rateInfoJson = rateInfoList.optJSONObject(i);
                // Entries that are not objects, or are empty objects, are skipped, so the list can
                // be shorter than the array. For example, [{"sessionId":1}, 5, {}] gives one
                // element. The length check also means ConsulteEvaluaInfo.deserialize never adds a
                // null here.
                if (rateInfoJson != null && rateInfoJson != JSONObject.NULL
                        && rateInfoJson.length() > 0) {
                    obj.list.add(ConsulteEvaluaInfo.deserialize(rateInfoJson));
                }
            }
        }
        return obj;
    }

    public static ConsulteEvaluaInfoList deserialize(String json) throws JSONException {
        if (null == json || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("count", this.count);
        if (null != this.list) {
            JSONArray rateInfoList = new JSONArray();
            for (ConsulteEvaluaInfo rateInfo : this.list) {
                // Null entries are dropped, so the written array can be shorter than list.size().
                if (rateInfo != null) {
                    rateInfoList.put(rateInfo.serialize());
                }
            }
            json.put("list", rateInfoList);
        }
        return json;
    }
}
