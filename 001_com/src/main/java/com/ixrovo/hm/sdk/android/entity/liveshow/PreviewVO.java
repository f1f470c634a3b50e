/*
 * Converts one JSON object into the public fields of a preview entry and back; PreviewListVO uses
 * it per element of its "datas" array. Long fields fall back to 0 when their key is missing, and
 * text fields stay null when their key is absent or JSON null. serialize always writes the longs
 * and writes a text key only when its field is non-null.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewVO {
    public long id;
    public long gmtCreateUserId;
    public String userNick;
    public String userAvatar;
    public long startTime;
    public long roomId;
    public String categoryName;
    public long categoryId;
    public String title;
    public long anchorUserId;
    public long orderNum;
    public String currentUserPreviewStatus;
    
    public static PreviewVO deserialize(String json) throws JSONException
    {
        // Empty or null text returns null; anything else must be a JSON object or JSONException is
        // thrown.
        return (json == null || json.isEmpty())?null:deserialize(new JSONObject(json));
    }
    
    public static PreviewVO deserialize(JSONObject jsonObj) throws JSONException
    {
        PreviewVO objNew = null;
        // Returns null for null, JSON null or {}, so the caller has to handle a null result.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
        {
            objNew = new PreviewVO();
        
            // optLong gives 0 for a missing or unparseable value, so an id of 0 may mean the key
            // was absent.
            objNew.id = jsonObj.optLong("id");
            objNew.gmtCreateUserId = jsonObj.optLong("gmtCreateUserId");
            // Absent and explicit-null keys both leave userNick null; a number is stored as its
            // text form by optString.
            if (!jsonObj.isNull("userNick"))                    // json key name exists
            {
                objNew.userNick = jsonObj.optString("userNick", null);
            }
            if (!jsonObj.isNull("userAvatar"))                    // json key name exists
            {
                objNew.userAvatar = jsonObj.optString("userAvatar", null);
            }
            // startTime is copied as a long with no unit conversion; 1.5 would be truncated to 1.
            objNew.startTime = jsonObj.optLong("startTime");
            objNew.roomId = jsonObj.optLong("roomId");
            if (!jsonObj.isNull("categoryName"))                    // json key name exists
            {
                objNew.categoryName = jsonObj.optString("categoryName", null);
            }
            objNew.categoryId = jsonObj.optLong("categoryId");
            if (!jsonObj.isNull("title"))                    // json key name exists
            {
                objNew.title = jsonObj.optString("title", null);
            }
            objNew.anchorUserId = jsonObj.optLong("anchorUserId");
            objNew.orderNum = jsonObj.optLong("orderNum");
            // currentUserPreviewStatus is stored as raw text; nothing here checks it against
            // PreviewActionResult's field of the same name.
            if (!jsonObj.isNull("currentUserPreviewStatus"))                    // json key name exists
            {
                objNew.currentUserPreviewStatus = jsonObj.optString("currentUserPreviewStatus", null);
            }
        }        
        return objNew;
    }
        
    /**
     * Null text fields are left out rather than written as JSON null, so deserializing the output
     * restores them as null.
     */
    public JSONObject serialize() throws JSONException
    {
        JSONObject jsonObj = new JSONObject();

        // Every long field is written, so keys missing on input come back as explicit 0 values.
        jsonObj.put("id", this.id);
        jsonObj.put("gmtCreateUserId", this.gmtCreateUserId);
        if (this.userNick != null)
        {
            jsonObj.put("userNick", (Object)this.userNick);
        }
        if (this.userAvatar != null)
        {
            jsonObj.put("userAvatar", (Object)this.userAvatar);
        }
        jsonObj.put("startTime", this.startTime);
        jsonObj.put("roomId", this.roomId);
        if (this.categoryName != null)
        {
            jsonObj.put("categoryName", (Object)this.categoryName);
        }
        jsonObj.put("categoryId", this.categoryId);
        if (this.title != null)
        {
            jsonObj.put("title", (Object)this.title);
        }
        jsonObj.put("anchorUserId", this.anchorUserId);
        jsonObj.put("orderNum", this.orderNum);
        if (this.currentUserPreviewStatus != null)
        {
            jsonObj.put("currentUserPreviewStatus", (Object)this.currentUserPreviewStatus);
        }

        return jsonObj;
    }
}
