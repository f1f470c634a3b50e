/*
 * Holds a consulting user's identity and contact fields and converts them to and from JSON, with
 * numeric fields defaulting to 0 when absent and string fields left null. equals treats two
 * instances as the same user by comparing only a subset of the fields.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultUserInfo {
    public long personId;
    public String nickName;
    public int gender;
    public long birthday;
    public int monthBirthday;
    public String phone;
    public int flag;

    public ConsultUserInfo() {
    }

    public static ConsultUserInfo deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    /**
     * Returns null for a null or empty object, so {} yields null rather than an all-zero instance;
     * ConsultUserInfoList also skips empty elements before calling here.
     */
    public static ConsultUserInfo deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        ConsultUserInfo result = new ConsultUserInfo();

        result.personId = jsonObject.optLong("personId");
        if (!jsonObject.isNull("nickName"))
            result.nickName = jsonObject.optString("nickName", null);
        result.gender = jsonObject.optInt("gender");
        result.monthBirthday = jsonObject.optInt("monthBirthday");
        result.birthday = jsonObject.optLong("birthday");
        if (!jsonObject.isNull("phone"))
            result.phone = jsonObject.optString("phone", null);
        result.flag = jsonObject.optInt("flag");

        return result;
    }

    /**
     * Numeric fields are always written, including zeros, while null strings are omitted.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("personId", personId);
        if (nickName != null) {
            json.put("nickName", nickName);
        }
        json.put("gender", gender);
        json.put("birthday", birthday);
        json.put("monthBirthday", monthBirthday);
        if (phone != null) {
            json.put("phone", phone);
        }
        json.put("flag",flag);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof ConsultUserInfo){
            ConsultUserInfo info = (ConsultUserInfo)o;
            // Only personId, nickName, gender and monthBirthday are compared; birthday, phone and
            // flag are ignored, so two records that differ only in phone are equal. A null
            // nickName matches only another null nickName.
            if(info.personId == personId && (nickName == null ? info.nickName == null : nickName.equals(info.nickName)) && info.gender == gender && info.monthBirthday == monthBirthday){
                return true;
            }
        }
        return false;
    }
}
