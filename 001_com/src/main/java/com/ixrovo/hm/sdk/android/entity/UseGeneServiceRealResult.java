package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result for one used service item; errorCode is described as a bit-coded error code.
 */
public class UseGeneServiceRealResult {
    /**
     * 使用服务项目Id
     */ 
    public long serviceOrderItemId;

    /**
     * 是否成功
     */ 
    public boolean isSuccess;

    /**
     * 按位码错误代码
     */ 
    public int errorCode;

    /**
     * 错误信息
     */ 
    public String errorMessage;


    // JSON serialize/deserialize
    public static UseGeneServiceRealResult deserialize(String json) throws JSONException {
        // A null or empty string returns null rather than throwing.
        return (json != null && !json.isEmpty())? deserialize(new JSONObject(json)) : null;
    } // End method

    public static UseGeneServiceRealResult deserialize(JSONObject json) throws JSONException {
        UseGeneServiceRealResult obj = null;

        // Null, the shared JSONObject.NULL instance, or an object for which length() is not positive yield null
        // rather than a default result.
        if (
            (json != null) && (json != JSONObject.NULL) && (json.length() > 0)
        ) {
            obj = new UseGeneServiceRealResult();

            obj.serviceOrderItemId = json.optLong("serviceOrderItemId");

            obj.isSuccess = json.optBoolean("isSuccess");

            obj.errorCode = json.optInt("errorCode");

            if (json.isNull("errorMessage") == false) {
                obj.errorMessage = json.optString("errorMessage", null);
            } // End if
        } // End if

        return obj;
    } // End method

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("serviceOrderItemId", this.serviceOrderItemId);
        json.put("isSuccess", this.isSuccess);
        json.put("errorCode", this.errorCode);
        // A null errorMessage is left out of the output, so it reads back as null.
        if(this.errorMessage != null) {
            json.put("errorMessage", (Object) this.errorMessage);
        } // End if
        return json;
    } // End method

}
