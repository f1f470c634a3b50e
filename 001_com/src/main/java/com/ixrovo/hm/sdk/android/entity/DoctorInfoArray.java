/*
 * Wraps a list of DoctorInfo objects under the key value and maps it to and from org.json, using
 * DoctorInfo's own deserialize and serialize for each element.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生信息列表
 */
public class DoctorInfoArray {
    public List<DoctorInfo> value;

    public static DoctorInfoArray deserialize(String jsonStr)
            throws org.json.JSONException {
        DoctorInfoArray obj = null;
        if (jsonStr != null && !jsonStr.isEmpty()) {
            obj = DoctorInfoArray.deserialize(new JSONObject(jsonStr));
        }
        return obj;
    }

    /**
     * Returns null for null, JSONObject.NULL or an empty object.
     */
    public static DoctorInfoArray deserialize(JSONObject jsonObject) throws org.json.JSONException {
        DoctorInfoArray obj = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL
                && jsonObject.length() > 0) {
            obj = new DoctorInfoArray();
            // A missing or non-array value leaves the list null, while an empty array gives an
            // empty list. serialize keeps that difference by writing the key only for a non-null
            // list.
            JSONArray items = jsonObject.optJSONArray("value");
            if (items != null) {
                int size_1 = items.length();
                obj.value = new ArrayList(size_1);
                for (int i = 0; i < size_1; i++) {
                    JSONObject dataVar = items.optJSONObject(i);
                    // Elements that are not objects, or are empty objects, are skipped. For
                    // [{...}, {}, "x"] the list holds one entry.
                    if (dataVar != null && dataVar != JSONObject.NULL
                            && dataVar.length() > 0) {
                        obj.value.add(DoctorInfo.deserialize(dataVar));
                    }
                }
            }
        }
        return obj;
    }

    /**
     * With value null the output is {}, which deserialize turns back into null.
     */
    public JSONObject serialize() throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject();
        if (value != null) {
            JSONArray array = new JSONArray();
            for (DoctorInfo dataVar : value) {
                if (dataVar != null) {
                    array.put(dataVar.serialize());
                }
            }
            jsonObject.put("value", array);
        }
        return jsonObject;
    }
}
