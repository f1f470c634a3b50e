/*
 * Converts a page of consultation evaluations, a count plus a list of ConsulteEvaluaInfo, to and
 * from JSON. Each element goes through ConsulteEvaluaInfo's own deserialize and serialize. The
 * count is read separately and is not derived from the list's size.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultingEvaluaResult implements Serializable {
    private static final long serialVersionUID = -4762210096948150563L;
    public long count;
    public List<ConsulteEvaluaInfo> list;

    public ConsultingEvaluaResult() {
    }

    /**
     * Passes the text straight to the JSONObject constructor with no null or empty check, so input
     * the constructor rejects surfaces as its exception instead of a null result.
     */
    public static ConsultingEvaluaResult deserialize(String jsonStr) throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        return deserialize(jsonObject);
    }

    public static ConsultingEvaluaResult deserialize(JSONObject jsonObject) throws org.json.JSONException {

        // There is no emptiness check here: {} yields an instance with count 0 and a null list
        // rather than null.
        if (null == jsonObject || JSONObject.NULL == jsonObject)
            return null;
        ConsultingEvaluaResult result = new ConsultingEvaluaResult();
        result.count = jsonObject.optLong("count");
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (jsonArray != null) {
            int length = jsonArray.length();
            result.list = new ArrayList<ConsulteEvaluaInfo>(length);
            for (int i = 0; i < length; i++) {
                JSONObject tmpJsonObj = jsonArray.getJSONObject(i);
                // Empty element objects are not skipped; they are passed on to
                // ConsulteEvaluaInfo.deserialize. A non-object element makes getJSONObject throw.
                if (null == tmpJsonObj || JSONObject.NULL == tmpJsonObj)
                    continue;
                result.list.add(ConsulteEvaluaInfo.deserialize(tmpJsonObj));
            }
        }
        return result;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        json.put("count", count);
        if (list != null) {
            JSONArray jsonEntitys = new JSONArray();
            for (ConsulteEvaluaInfo entry : list) {

                if (entry != null) {
                    jsonEntitys.put(entry.serialize());
                }
            }
            json.put("list", jsonEntitys);
        }
        return json;
    }
}
