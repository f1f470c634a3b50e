/*
 * Holds a page number and page size that round-trip through JSON. The string overload parses the
 * text and delegates to the JSONObject overload, and serialize writes the same two keys back.
 */
package com.ixrovo.video.goods.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsPageInfo implements Serializable {

    private static final long serialVersionUID = -607212297824097079L;

    public int pageNo;
    public int pageSize;

    public static SnsPageInfo deserialize(String str) throws JSONException {
        // Null or empty text yields null rather than a zero page, so callers need a null check.
        if (str == null || str.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(str);
        return deserialize(json);
    }

    public static SnsPageInfo deserialize(JSONObject json) throws JSONException {
        // An object with no keys also yields null. In a non-empty object, a missing key reads as 0
        // through optInt; for example {"pageNo":2} gives pageNo 2 and pageSize 0.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        SnsPageInfo paging = new SnsPageInfo();
        paging.pageNo = json.optInt("pageNo");
        paging.pageSize = json.optInt("pageSize");

        return paging;
    }
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);


        return json;
    }
}
