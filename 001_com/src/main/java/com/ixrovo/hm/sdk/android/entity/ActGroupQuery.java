package com.ixrovo.hm.sdk.android.entity;

import org.b.JsonException;
import org.b.JsonObject;

/**
 * 圈子列表分页查询
 */
public class ActGroupQuery {
    public int pageNo;
    public int pageSize;

    /**
     * Null or empty text gives null instead of a query with zero paging values.
     */
    public static ActGroupQuery deserialize(String string) throws JsonException {
        return string != null && !string.isEmpty() ? deserialize(new JsonObject(string)) : null;
    }

    public static ActGroupQuery deserialize(JsonObject jsonObject) throws JsonException {
        ActGroupQuery actGroupQuery = null;
        if (jsonObject != null && jsonObject != JsonObject.NULL && jsonObject.length() > 0) {
            actGroupQuery = new ActGroupQuery();
            // Missing pageNo or pageSize read as 0.
            actGroupQuery.pageNo = jsonObject.optInt("pageNo");
            actGroupQuery.pageSize = jsonObject.optInt("pageSize");
        }
        return actGroupQuery;
    }

    public JsonObject serialize() throws JsonException {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }

}
