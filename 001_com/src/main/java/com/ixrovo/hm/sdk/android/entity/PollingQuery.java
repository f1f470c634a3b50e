/*
 * Identifies one polling target by doctorId, serviceOrderItemId and rateFlag, and converts it to
 * and from JSON with those three keys. deserialize(String) parses the text and hands off to
 * deserialize(JSONObject), which builds the object. serialize always writes all three keys, so its
 * output deserializes back to an object that equals(PollingQuery) matches.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮询查询对象
 */
public class PollingQuery implements Serializable {
    private static final long serialVersionUID = 6033546736129743230L;

    /** 医生ID*/
    public long doctorId;
    /** 服务ID*/
    public long serviceOrderItemId;
    /** 评价标记*/
    public int rateFlag;

    /**
     * 反序列化
     *
     * @param jsonStr JSON字符串
     * @return PollingQuery 轮询对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PollingQuery deserialize(String jsonStr) throws JSONException {
        PollingQuery ret = null;
        // Null or empty text returns null without parsing. Malformed text makes the JSONObject
        // constructor throw JSONException.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            ret = PollingQuery.deserialize(new JSONObject(jsonStr));
        }
        return ret;
    }

    /**
     * 反序列化
     *
     * @param object JSONObject对象
     * @return PollingQuery 轮询对象
     * @throws JSONException JSON解析异常
     */
    public static PollingQuery deserialize(JSONObject object) throws JSONException {
        PollingQuery ret = null;
        // Null, JSONObject.NULL or an object with no keys gives null. Otherwise, keys that are
        // missing or can't be read as numbers become 0 through optLong and optInt.
        if (object != null && object != JSONObject.NULL && object.length() > 0) {
            ret = new PollingQuery();
            ret.doctorId = object.optLong("doctorId");
            ret.serviceOrderItemId = object.optLong("serviceOrderItemId");
            ret.rateFlag = object.optInt("rateFlag");
        }
        return ret;
    }

    /**
     * 序列化
     *
     * @return JSONObject 轮询对象
     * @throws JSONException JSON解析异常
     */
    public JSONObject serialize() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("doctorId", doctorId);
        object.put("serviceOrderItemId", serviceOrderItemId);
        object.put("rateFlag", rateFlag);
        return object;
    }

    /**
     * 判等
     *
     * @param other 需要比较的轮询对象
     * @return 相等返回true，否则返回false
     */
    public boolean equals(PollingQuery other) {
        // The result is true only when other is non-null and all three fields match. For example,
        // 7/9/1 matches another 7/9/1 but not 7/9/0.
        boolean ret = false;
        if (other == null) {
            ret = false;
        } else if (this.doctorId == other.doctorId
                && this.serviceOrderItemId == other.serviceOrderItemId
                && this.rateFlag == other.rateFlag) {
            ret = true;
        }
        return ret;
    }

    /**
     * ID信息
     *
     * @return 医生+服务单ID+评价标记
     */
    @Override
    public String toString() {
        // Produces text such as doctorId = 7,serviceOrderItemId = 9,rateFlag = 1, with no space
        // after each comma.
        return "doctorId = " + doctorId + "," + "serviceOrderItemId = " + serviceOrderItemId + "," + "rateFlag = " + rateFlag;
    }
}
