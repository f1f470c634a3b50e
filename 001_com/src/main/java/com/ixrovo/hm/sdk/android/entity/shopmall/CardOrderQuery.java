/*
 * Carries paging values and converts them to and from JSON. Both are ints read with optInt, so a
 * missing or non-numeric key becomes 0, and both are always written.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡查询对象。
 *
 */
public class CardOrderQuery {

    /**
     * 页码。
     */
    public int pageNo;
    /**
     * 页尺寸。
     */
    public int pageSize;

    public static CardOrderQuery deserialize(String jsonObjectStr) throws JSONException {
        if (jsonObjectStr == null || jsonObjectStr.isEmpty())
            return null;
        return deserialize(new JSONObject(jsonObjectStr));
    }

    /**
     * Returns null for {}, but returns a query for {"pageNo":2}, with pageSize left at 0.
     */
    public static CardOrderQuery deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        CardOrderQuery cardQuery = new CardOrderQuery();
        cardQuery.pageNo = jsonObject.optInt("pageNo");
        cardQuery.pageSize = jsonObject.optInt("pageSize");
        return cardQuery;
    }

    public JSONObject serialize() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }
}
