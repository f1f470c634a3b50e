/*
 * Maps a flat JSON object holding a success flag, two text values and two long values onto public
 * fields, and writes them back to a new JSONObject.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActionResult {
    public boolean isSuccess;
    public String currentUserPreviewStatus;
    public long previewNumber;
    public String errorMsg;
    public long previewId;
    
    public static PreviewActionResult deserialize(String json) throws JSONException
    {
        return (json == null || json.isEmpty())?null:deserialize(new JSONObject(json));
    }
    
    public static PreviewActionResult deserialize(JSONObject jsonObj) throws JSONException
    {
        PreviewActionResult objNew = null;
        // Null text, JSON null or {} give a null result, so a caller should null-check before
        // reading isSuccess, which would otherwise look like false.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
        {
            objNew = new PreviewActionResult();
        
            // A missing or non-boolean isSuccess reads as false; optBoolean also accepts the
            // string "true".
            objNew.isSuccess = jsonObj.optBoolean("isSuccess");
            if (!jsonObj.isNull("currentUserPreviewStatus"))                    // json key name exists
            {
                objNew.currentUserPreviewStatus = jsonObj.optString("currentUserPreviewStatus", null);
            }
            objNew.previewNumber = jsonObj.optLong("previewNumber");
            // errorMsg stays null when absent or JSON null, and serialize then omits the key.
            if (!jsonObj.isNull("errorMsg"))                    // json key name exists
            {
                objNew.errorMsg = jsonObj.optString("errorMsg", null);
            }
            objNew.previewId = jsonObj.optLong("previewId");
        }        
        return objNew;
    }
        
    /**
     * The boolean and both longs are always written, so a missing previewNumber reappears as 0
     * after a round trip.
     */
    public JSONObject serialize() throws JSONException
    {
        JSONObject jsonObj = new JSONObject();

        jsonObj.put("isSuccess", this.isSuccess);
        if (this.currentUserPreviewStatus != null)
        {
            jsonObj.put("currentUserPreviewStatus", (Object)this.currentUserPreviewStatus);
        }
        jsonObj.put("previewNumber", this.previewNumber);
        if (this.errorMsg != null)
        {
            jsonObj.put("errorMsg", (Object)this.errorMsg);
        }
        jsonObj.put("previewId", this.previewId);

        return jsonObj;
    }
}
