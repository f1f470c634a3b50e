package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.JsonException;
import org.b.JsonObject;

public class SnsPageInfo implements Serializable {

    private static final long serialVersionUID = -607212297824097079L;

    public int pageNo;

    public int pageSize;

    public static SnsPageInfo deserialize(String jsonString) throws JsonException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JsonObject jsonObject = new JsonObject(jsonString
            );
            return deserialize(jsonObject);
        }
    }

    /**
     * Returns null for a null, JSON-null or empty object; both fields are read with no presence
     * check.
     */
    public static SnsPageInfo deserialize(JsonObject jsonObject) throws JsonException {
        SnsPageInfo snsPageInfo = null;
        if (null != jsonObject && jsonObject != JsonObject.NULL && jsonObject.length() > 0) {
            snsPageInfo = new SnsPageInfo();
            // simple type

            snsPageInfo.pageNo = (int) jsonObject.getInt("pageNo");
            snsPageInfo.pageSize = (int) jsonObject.getInt("pageSize");

        }
        return snsPageInfo;
    }

    public JsonObject serialize() throws JsonException {
        JsonObject jsonObject = new JsonObject();
        // simple type
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }
}
