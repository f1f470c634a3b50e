/*
 * Holds one device data record as public fields and turns it into a JSON object whose keys match
 * the field names.
 */
package com.ixrovo.wristband.wristband_lib.api.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Api_DataRecord implements Serializable {
    public String type; // 消息类型
    public String value;
    public long recordTime;
    public String source;
    public String channel;
    public String deviceNo;
    public String outBizId;
    public String extend;
    public String secret; // 用户当前密钥



    //序列化
    public JSONObject serialize() throws Exception {
        // Null string fields go to JSONObject.put, which removes the key instead of storing null,
        // so unset fields are left out of the output.
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("value", value);
        json.put("recordTime", recordTime);
        json.put("source", source);
        json.put("channel", channel);
        json.put("deviceNo", deviceNo);
        json.put("outBizId", outBizId);
        json.put("extend", extend);
        json.put("secret", secret);
        return json;
    }

}
