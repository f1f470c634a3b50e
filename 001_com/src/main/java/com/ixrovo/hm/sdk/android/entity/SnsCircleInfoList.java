/*
 * Represents one page of SnsCircleInfo results, with pageNo and hasNext alongside the list, and
 * converts it to and from JSON. When parsing, each array item goes to SnsCircleInfo.deserialize;
 * when writing, each member's serialize is called, keeping list order.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsCircleInfoList {
    public int pageNo;
    public boolean hasNext;
    public List<SnsCircleInfo> circleInfoList;

    public static SnsCircleInfoList deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SnsCircleInfoList deserialize(JSONObject jobj) throws JSONException {
        SnsCircleInfoList obj = null;
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCircleInfoList();
            // A missing pageNo reads as 0 and a missing hasNext as false, so a response without
            // hasNext yields false.
            obj.pageNo = jobj.optInt("pageNo");
            obj.hasNext = jobj.optBoolean("hasNext");
            JSONArray jarray_circleInfoList = jobj.optJSONArray("circleInfoList");
            if (jarray_circleInfoList != null) {
                int size = jarray_circleInfoList.length();
                // The list is presized to the array length but only receives items that are
                // non-empty objects; for [{"id":1}, null, {}] it ends with one entry.
                obj.circleInfoList = new ArrayList<SnsCircleInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_circleInfoList_item = jarray_circleInfoList.optJSONObject(i);
                    if (jobj_circleInfoList_item != null && jobj_circleInfoList_item != JSONObject.NULL && jobj_circleInfoList_item.length() > 0)
                        obj.circleInfoList.add(SnsCircleInfo.deserialize(jobj_circleInfoList_item));
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jobj = new JSONObject();

        // pageNo and hasNext are always written, even at their defaults, while a null list omits
        // circleInfoList and null members are skipped.
        jobj.put("pageNo", pageNo);
        jobj.put("hasNext", hasNext);
        if (circleInfoList != null) {
            JSONArray jarray_circleInfoList = new JSONArray();
            for (SnsCircleInfo member : circleInfoList) {
                if (member != null)
                    jarray_circleInfoList.put(member.serialize());
            }
            jobj.put("circleInfoList", jarray_circleInfoList);
        }

        return jobj;
    }
}
