/*
 * Maps one JSON object to a flat set of tip fields and back. The string overload screens out null
 * and empty input, parses, and hands the JSONObject to the object overload, which does all field
 * reading. serialize writes the same keys, so its output can be fed back in. Long and int fields
 * fall back to zero when their key is missing, while string fields stay null, so a round trip
 * keeps absent strings absent but turns absent numbers into explicit zeros.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康锦囊数据
 */
public class SubHealthTip {
    public static SubHealthTip deserialize(String jsonString)
            throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        // Malformed text is not screened here; the JSONObject constructor throws JSONException,
        // which reaches the caller.
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    public static SubHealthTip deserialize(JSONObject json)
            throws JSONException {
        SubHealthTip obj = null;
        // Returns null unless json passes the null, JSONObject.NULL and length() checks. String fields stay null
        // when isNull(...) is true for their key.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new SubHealthTip();
            obj.parentId = json.optLong("parentId");

            if (json.isNull("actionType") == false) {
                obj.actionType = json.optString("actionType", null);
            }

            if (json.isNull("action") == false) {
                obj.action = json.optString("action", null);
            }

            if (json.isNull("title") == false) {
                obj.title = json.optString("title", null);
            }

            if (json.isNull("summary") == false) {
                obj.summary = json.optString("summary", null);
            }

            if (json.isNull("photoKey") == false) {
                obj.photoKey = json.optString("photoKey", null);
            }

            // A missing headFlag reads as 0, which the field comment maps to not showing the
            // avatar.
            obj.headFlag = json.optInt("headFlag");
        }
        return obj;
    }

    /**
     * parentId and headFlag are always written, so the result has length() of at least 2 and
     * deserialize never returns null for it.
     */
    public JSONObject serialize()
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put("parentId", parentId);

        if (actionType != null) {
            json.put("actionType", (Object) actionType);
        }

        if (action != null) {
            json.put("action", (Object) action);
        }

        if (title != null) {
            json.put("title", (Object) title);
        }

        if (summary != null) {
            json.put("summary", (Object) summary);
        }

        if (photoKey != null) {
            json.put("photoKey", (Object) photoKey);
        }

        json.put("headFlag", headFlag);
        return json;
    }

    public long parentId;	//parentId
    public String actionType;  //动作类型
    public String action;	 //动作名称
    public String title;	 //标题
    public String summary;	 //正文
    public String photoKey; //照片标识
    public int headFlag; //显示头像标示  1:是 0:否
}
