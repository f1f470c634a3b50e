/*
 * Carries a page number and a page size for a paged query, converting them to and from a JSON
 * object with those two keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子列表分页查询
 */
public class ActGroupQuery {
    public int pageNo;
    public int pageSize;

    public static ActGroupQuery deserialize(String string) throws JSONException {
        return string != null && !string.isEmpty() ? deserialize(new JSONObject(string)) : null;
    }

    public static ActGroupQuery deserialize(JSONObject jsonObject) throws JSONException {
        ActGroupQuery actGroupQuery = null;
        // An object with no keys gives null; a missing or non-numeric key gives 0 for that field.
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            actGroupQuery = new ActGroupQuery();
            actGroupQuery.pageNo = jsonObject.optInt("pageNo");
            actGroupQuery.pageSize = jsonObject.optInt("pageSize");
        }
        return actGroupQuery;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Both fields are always written, so a serialized query always carries both keys.
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }

}
