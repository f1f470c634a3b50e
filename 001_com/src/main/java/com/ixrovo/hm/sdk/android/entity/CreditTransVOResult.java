/*
 * Holds one page of credit transaction records with paging counters and converts it to and from
 * JSON, building and writing each record through CreditTransVO.deserialize and serialize. The four
 * counters default to 0 when absent and are always written. The list is null when "list" is
 * missing or not an array.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分流水
 */
public class CreditTransVOResult {
    public int recordCount;
    public int recordSize;
    public int pageNo;
    public int pageSize;
    public List<CreditTransVO> list;

    public CreditTransVOResult() {
    }

    public static CreditTransVOResult deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    public static CreditTransVOResult deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        CreditTransVOResult result = new CreditTransVOResult();

        // The counters are copied as given; nothing checks them against each other or against the
        // size of list.
        result.recordCount = jsonObject.optInt("recordCount");
        result.recordSize = jsonObject.optInt("recordSize");
        result.pageNo = jsonObject.optInt("pageNo");
        result.pageSize = jsonObject.optInt("pageSize");
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (jsonArray != null) {
            int length = jsonArray.length();
            result.list = new ArrayList<CreditTransVO>(length);
            for (int i = 0; i < length; i++) {
                JSONObject tmpJsonObj = jsonArray.getJSONObject(i);
                // Empty elements are skipped, so [{"userId":1},{}] yields a one-entry list.
                // Non-object elements make getJSONObject throw.
                if (tmpJsonObj == null || tmpJsonObj == JSONObject.NULL || tmpJsonObj.length() <= 0)
                    continue;
                result.list.add(CreditTransVO.deserialize(tmpJsonObj));
            }
        }

        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("recordCount", recordCount);
        json.put("recordSize", recordSize);
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        if (list != null) {
            JSONArray jsonResources = new JSONArray();
            for (CreditTransVO entry : list) {

                // Null entries are dropped from the written array, so its length can differ from
                // list.size().
                if (entry != null) {
                    jsonResources.put(entry.serialize());
                }
            }
            json.put("list", jsonResources);
        }
        return json;
    }
}
