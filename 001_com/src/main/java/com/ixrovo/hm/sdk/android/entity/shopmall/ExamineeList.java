/*
 * Wraps a list of Examinee under the "value" key and converts it to and from JSON, handing each
 * element to Examinee. Reading drops entries that are not non-empty objects, and writing drops
 * null elements, so both directions can shorten the list.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就诊人的列表对象。
 */
public class ExamineeList {

    /**
     * 就诊人的列表。
     */
    public List<Examinee> value;

    public static ExamineeList deserialize(String jsonObjectStr) throws JSONException {
        if (jsonObjectStr == null || jsonObjectStr.isEmpty())
            return null;
        return deserialize(new JSONObject(jsonObjectStr));
    }

    /**
     * The list is sized to the array length up front but may hold fewer entries; for [{"age":1},
     * null, {}] it ends with one Examinee.
     */
    public static ExamineeList deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        ExamineeList examineeList = new ExamineeList();
        JSONArray tmp_1;
        JSONObject tmp_2;
        tmp_1 = jsonObject.optJSONArray("value");
        if (tmp_1 != null) {
            int count = tmp_1.length();
            examineeList.value = new ArrayList<Examinee>(count);
            for (int i = 0; i < count; i++) {
                tmp_2 = tmp_1.optJSONObject(i);
                if (tmp_2 != null && tmp_2 != JSONObject.NULL && tmp_2.length() > 0)
                    examineeList.value.add(Examinee.deserialize(tmp_2));
            }
        }
        return examineeList;
    }

    /**
     * A null list omits "value", while an empty list writes "value":[]. Deserialize then tells
     * them apart, giving a null list for the first and an empty list for the second.
     */
    public JSONObject serialize() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        JSONArray tmp_1;
        JSONObject tmp_2;
        if (value != null) {
            tmp_1 = new JSONArray();
            for (final Examinee tmp_3 : value) {
                if (tmp_3 != null) {
                    tmp_2 = tmp_3.serialize();
                    tmp_1.put(tmp_2);
                }
            }
            jsonObject.put("value", tmp_1);
        }
        return jsonObject;
    }
}
