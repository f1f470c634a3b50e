/*
 * Holds the fields of a payment request and converts them to and from org.json objects. The String
 * overload of deserialize parses text and hands the JSONObject to the object overload, and
 * serialize builds the reverse mapping with the same keys. The JSON key "package" is stored in
 * packageValue because package is a reserved word in Java.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付信息 实体类
 *
 */
public class WeixinPayInfo implements Serializable {

    public String appid;

    public String partnerid;

    public String prepayid;

    public String noncestr;

    public long timestamp;

    public String sign;

    public String packageValue;

    /**
     * @param jsonString json 字符串
     * @return 返回 WeixinPayInfo 实例
     * @throws org.json.JSONException
     */
    public static WeixinPayInfo deserialize(String jsonString) throws JSONException {
        // Null or empty text returns null. Any other text that is not a JSON object makes the
        // JSONObject constructor throw JSONException.
        if (null != jsonString && !jsonString.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        }

        return null;
    }

    public static WeixinPayInfo deserialize(JSONObject jsonObject) throws JSONException {
        // A null or key-less object yields null, not an instance with every field at its default.
        if (null == jsonObject || JSONObject.NULL.equals(jsonObject) || jsonObject.length() <= 0) {
            return null;
        }

        WeixinPayInfo instance = new WeixinPayInfo();
        // isNull is true both for a missing key and for JSON null, so such keys leave the field at
        // its default. optString turns non-string values into text, e.g. a number 123 becomes
        // "123".
        if (!jsonObject.isNull("appid")) {
            instance.appid = jsonObject.optString("appid", null);
        }
        if (!jsonObject.isNull("partnerid")) {
            instance.partnerid = jsonObject.optString("partnerid", null);
        }
        if (!jsonObject.isNull("prepayid")) {
            instance.prepayid = jsonObject.optString("prepayid", null);
        }
        if (!jsonObject.isNull("noncestr")) {
            instance.noncestr = jsonObject.optString("noncestr", null);
        }
        if (!jsonObject.isNull("timestamp")) {
            // Falls back to 0 if the value cannot be read as a number.
            instance.timestamp = jsonObject.optLong("timestamp", 0);
        }
        if (!jsonObject.isNull("sign")) {
            instance.sign = jsonObject.optString("sign", null);
        }
        if (!jsonObject.isNull("package")) {
            instance.packageValue = jsonObject.optString("package", null);
        }

        return instance;
    }

    /**
     * 序列化 json对象
     *
     * @return 返回 json对象
     * @throws org.json.JSONException
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (this.appid != null) {
            jsonObject.put("appid", this.appid);
        }
        if (this.partnerid != null) {
            jsonObject.put("partnerid", this.partnerid);
        }
        if (this.prepayid != null) {
            jsonObject.put("prepayid", this.prepayid);
        }
        if (this.noncestr != null) {
            jsonObject.put("noncestr", this.noncestr);
        }
        // Zero or negative timestamps are left out, so an instance parsed from {"timestamp":0}
        // serializes without that key.
        if (this.timestamp > 0) {
            jsonObject.put("timestamp", this.timestamp);
        }
        if (this.sign != null) {
            jsonObject.put("sign", this.sign);
        }
        if (this.packageValue != null) {
            jsonObject.put("package", this.packageValue);
        }

        return jsonObject;
    }

}
