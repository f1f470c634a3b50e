/*
 * Wraps a count and a list of HealthRecord entries and converts them to and from org.json. Each
 * element is read by HealthRecord.deserialize(JSONObject) and written by HealthRecord.serialize,
 * so the record format is defined there. The count is copied as given, and neither method compares
 * it with the list size.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康记录
 */
public class HealthRecordResult implements Serializable {

    private static final long serialVersionUID = 8002496478137526327L;

    /**
    * 数量
    */
    public long count;

    /**
     * 列表
     */
    public List<HealthRecord> list;

    public static HealthRecordResult deserialize(String jsonStr) throws JSONException {
        HealthRecordResult obj = null;
        if (jsonStr != null && !jsonStr.isEmpty())
            obj = deserialize(new JSONObject(jsonStr));

        return obj;
    }

    public static HealthRecordResult deserialize(final JSONObject jsonObj) throws JSONException {
        HealthRecordResult obj = null;
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new HealthRecordResult();

            // optLong gives 0 when "count" is absent.
            obj.count = jsonObj.optLong("count");

            JSONArray array = jsonObj.optJSONArray("list");

            if (array != null) {
                // This local count is the array length, separate from obj.count read above.
                int count = array.length();
                obj.list = new ArrayList<HealthRecord>(count);
                for (int i = 0; i < count; i++) {
                    // Non-object, null and empty entries are skipped, so list can be shorter than
                    // the array.
                    JSONObject embeddedObj = array.optJSONObject(i);
                    if (embeddedObj != null && embeddedObj != JSONObject.NULL && embeddedObj.length() > 0)
                        obj.list.add(HealthRecord.deserialize(embeddedObj));
                }
            }

        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();

        jsonObj.put("count", count);

        if (list != null) {
            JSONArray array = new JSONArray();
            for (HealthRecord item : list) {
                // Null entries are skipped here.
                if (item != null)
                    array.put(item.serialize());
            }
            jsonObj.put("list", array);
        }

        return jsonObj;
    }

}
