/*
 * Holds one page of charge items plus paging counters and a defaultIndex, converting it to and
 * from JSON. Text goes through the String overload into the JSONObject overload, which reads each
 * scalar with a zero or false default and rebuilds the item list; serialize writes every scalar
 * and the list back.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeItemVOResult {
    public boolean isPage;
    public int recordCount;
    public int recordSize;
    public int pageNo;
    public int pageSize;
    public List<ItemVO> list;
    public int defaultIndex;

    public static ChargeItemVOResult deserialize(String json) throws org.json.JSONException {
        ChargeItemVOResult chargeItemVOResult = null;
        if (json != null && !json.isEmpty()) {
            JSONObject jsonObject = new JSONObject(json);
            return deserialize(jsonObject);
        }
        return chargeItemVOResult;
    }

    public static ChargeItemVOResult deserialize(JSONObject ctx) throws org.json.JSONException {
        ChargeItemVOResult chargeItemVOResult = null;
        // Null, JSON null or an empty object returns null; any other object yields an instance
        // even if none of the expected keys are present, with numbers at 0 and isPage false.
        if (ctx != null && ctx != JSONObject.NULL && ctx.length() > 0) {
            chargeItemVOResult = new ChargeItemVOResult();
            chargeItemVOResult.isPage = ctx.optBoolean("isPage");
            chargeItemVOResult.recordCount = ctx.optInt("recordCount");
            chargeItemVOResult.recordSize = ctx.optInt("recordSize");
            chargeItemVOResult.pageNo = ctx.optInt("pageNo");
            chargeItemVOResult.pageSize = ctx.optInt("pageSize");
            JSONArray array = ctx.optJSONArray("list");
            if (array != null) {
                int len = array.length();
                chargeItemVOResult.list = new ArrayList<ItemVO>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    // Entries that are not objects or are empty are dropped, so list can be
                    // shorter than the array: an array of one item object, {} and 3 yields a list
                    // of one ItemVO.
                    if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
                        chargeItemVOResult.list.add(ItemVO.deserialize(
                                jsonObject));
                    }
                }
            }
            chargeItemVOResult.defaultIndex = ctx.optInt("defaultIndex");
        }
        return chargeItemVOResult;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject ctx = new JSONObject();
        ctx.put("isPage", this.isPage);
        ctx.put("recordCount", this.recordCount);
        ctx.put("recordSize", this.recordSize);
        ctx.put("pageNo", this.pageNo);
        ctx.put("pageSize", this.pageSize);
        // A null list omits the key, while an empty list writes an empty array; null entries are
        // skipped.
        if (this.list != null) {
            JSONArray array = new JSONArray();
            for (ItemVO itemVO : list) {
                if (itemVO != null) {
                    array.put(itemVO.serialize());
                }
            }
            ctx.put("list", array);
        }
        ctx.put("defaultIndex", this.defaultIndex);
        return ctx;
    }
}
