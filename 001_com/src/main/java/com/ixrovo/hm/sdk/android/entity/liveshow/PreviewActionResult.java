package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.b.b_2;
import org.b.c_2;

/**
 * Outcome of a preview action. deserialize mirrors serialize, with null strings omitted on write
 * and left null on read.
 */
public class PreviewActionResult {
    public boolean isSuccess;
    public String currentUserPreviewStatus;
    public long previewNumber;
    public String errorMsg;
    public long previewId;
    
    public static PreviewActionResult deserialize(String json) throws b_2
    {
        return (json == null || json.isEmpty())?null:deserialize(new c_2(json));
    }
    
    /**
     * Returns null for null or guard-failing input rather than an object with isSuccess false.
     */
    public static PreviewActionResult deserialize(c_2 jsonObj) throws b_2
    {
        PreviewActionResult objNew = null;
        if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
        {
            objNew = new PreviewActionResult();
        
            // isSuccess, previewNumber and previewId are always assigned. Only the two strings
            // depend on their guards.
            objNew.isSuccess = jsonObj.optBoolean("isSuccess");
            if (!jsonObj.isNull("currentUserPreviewStatus"))                    // json key name exists
            {
                objNew.currentUserPreviewStatus = jsonObj.optString("currentUserPreviewStatus", null);
            }
            objNew.previewNumber = jsonObj.optLong("previewNumber");
            if (!jsonObj.isNull("errorMsg"))                    // json key name exists
            {
                objNew.errorMsg = jsonObj.optString("errorMsg", null);
            }
            objNew.previewId = jsonObj.optLong("previewId");
        }        
        return objNew;
    }
        
    public c_2 serialize() throws b_2
    {
        c_2 jsonObj = new c_2();

        jsonObj.b("isSuccess", this.isSuccess);
        // A null status or message is not written, so the key is absent rather than holding a null
        // value.
        if (this.currentUserPreviewStatus != null)
        {
            jsonObj.a("currentUserPreviewStatus", (Object)this.currentUserPreviewStatus);
        }
        jsonObj.b("previewNumber", this.previewNumber);
        if (this.errorMsg != null)
        {
            jsonObj.a("errorMsg", (Object)this.errorMsg);
        }
        jsonObj.b("previewId", this.previewId);

        return jsonObj;
    }
}
