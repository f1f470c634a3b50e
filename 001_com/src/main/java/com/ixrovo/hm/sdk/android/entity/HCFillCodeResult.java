/*
 * Holds a code type and a boolean outcome and converts them to and from a two-key JSONObject.
 * deserialize(String) parses the text and hands the object to deserialize(JSONObject), and
 * serialize always writes both keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评估填充的验证码识别结果
 */
public class HCFillCodeResult implements Serializable {
    private static final long serialVersionUID = 8968145412091744696L;

    /**
     * 验证码类型
     */
    public int codeType;

    /**
     * 识别结果
     */
    public boolean codeResult;

    /**
     * Null or an empty string returns null without parsing, while text that is not a JSON object
     * makes the JSONObject constructor throw JSONException.
     */
    public static HCFillCodeResult deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) return null;
        return deserialize(new JSONObject(json));
    }

    /**
     * An object with no keys returns null, and a missing codeType or codeResult throws
     * JSONException.
     */
    public static HCFillCodeResult deserialize(JSONObject jo) throws JSONException {
        if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
        HCFillCodeResult result = new HCFillCodeResult();
        result.codeType = jo.getInt("codeType");
        result.codeResult = jo.getBoolean("codeResult");
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("codeType", codeType);
        jo.put("codeResult", codeResult);
        return jo;
    }
}
