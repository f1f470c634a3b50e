/*
 * Carries one voucher-balance transaction record and converts it to and from JSON with the same
 * key names both ways. deserialize requires the numeric keys (id, userId, oldBal, handleBal,
 * outBizType, itemId and both gmt timestamps) and throws JSONException if any is missing. The five
 * string keys are optional. serialize always writes every numeric field and writes a string only
 * when it is non-null, so deserialize(serialize()) restores the same values.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVoucherBalTransVO implements Serializable {
    private static final long serialVersionUID = -535017691766705284L;
    public long id;
    public long userId;
    public String transType;
    public int oldBal;
    public int handleBal;
    public int outBizType;
    public String outId;
    public String voucherNo;
    public String voucherName;
    public long itemId;
    public String itemName;
    public long gmtCreated;
    public long gmtModified;

    public static UserVoucherBalTransVO deserialize(String json) throws JSONException {
        // Null or empty text returns null before any parsing; malformed text throws JSONException.
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static UserVoucherBalTransVO deserialize(JSONObject json) throws JSONException {
        // Null, JSON null or an empty object yields null; any other object must contain every
        // numeric key.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        UserVoucherBalTransVO userVoucherBalTransVO = new UserVoucherBalTransVO();
        // Required keys are read with getLong or getInt, which throw JSONException on a missing or
        // non-numeric value, so the parse is all-or-nothing.
        userVoucherBalTransVO.id = json.getLong("id");
        userVoucherBalTransVO.userId = json.getLong("userId");
        // A missing or JSON-null string key leaves the field null rather than failing.
        if (!json.isNull("transType")) {
            userVoucherBalTransVO.transType = json.optString("transType", null);
        }
        userVoucherBalTransVO.oldBal = json.getInt("oldBal");
        userVoucherBalTransVO.handleBal = json.getInt("handleBal");
        userVoucherBalTransVO.outBizType = json.getInt("outBizType");
        if (!json.isNull("outId")) {
            userVoucherBalTransVO.outId = json.optString("outId", null);
        }
        if (!json.isNull("voucherNo")) {
            userVoucherBalTransVO.voucherNo = json.optString("voucherNo", null);
        }
        if (!json.isNull("voucherName")) {
            userVoucherBalTransVO.voucherName = json.optString("voucherName", null);
        }
        userVoucherBalTransVO.itemId = json.getLong("itemId");
        if (!json.isNull("itemName")) {
            userVoucherBalTransVO.itemName = json.optString("itemName", null);
        }
        userVoucherBalTransVO.gmtCreated = json.getLong("gmtCreated");
        userVoucherBalTransVO.gmtModified = json.getLong("gmtModified");
        return userVoucherBalTransVO;
    }

    /**
     * Numeric fields are written even when zero; only null strings are left out, which mirrors the
     * optional reads above.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("userId", userId);
        if (transType != null) {
            json.put("transType", transType);
        }
        json.put("oldBal", oldBal);
        json.put("handleBal", handleBal);
        json.put("outBizType", outBizType);
        if (outId != null) {
            json.put("outId", outId);
        }
        if (voucherNo != null) {
            json.put("voucherNo", voucherNo);
        }
        if (voucherName != null) {
            json.put("voucherName", voucherName);
        }
        json.put("itemId", itemId);
        if (itemName != null) {
            json.put("itemName", itemName);
        }
        json.put("gmtCreated", gmtCreated);
        json.put("gmtModified", gmtModified);
        return json;
    }

}
