/*
 * Maps a page number and page size to and from JSON, with both keys required when parsing and
 * always written when serializing.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsPageInfo implements Serializable {

    private static final long serialVersionUID = -607212297824097079L;

    public int pageNo;

    public int pageSize;

    public static SnsPageInfo deserialize(String jsonString) throws JSONException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(jsonString
            );
            return deserialize(jsonObject);
        }
    }

    public static SnsPageInfo deserialize(JSONObject jsonObject) throws JSONException {
        SnsPageInfo snsPageInfo = null;
        // A JSON object with no keys gives null rather than an instance holding pageNo and
        // pageSize of 0.
        if (null != jsonObject && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            snsPageInfo = new SnsPageInfo();
            // simple type

            snsPageInfo.pageNo = jsonObject.getInt("pageNo");
            // Read after pageNo; a missing pageSize throws, and the pageNo already read is
            // discarded with the instance.
            snsPageInfo.pageSize = jsonObject.getInt("pageSize");

        }
        return snsPageInfo;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // simple type
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }
}
