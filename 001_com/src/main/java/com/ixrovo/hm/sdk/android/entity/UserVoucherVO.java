/*
 * Converts a single user-voucher entry between JSON and public fields. When reading, id,
 * gmtEffectEnd and num are required, while name, bindType and imageUrl are optional strings.
 * serialize always writes the numbers and writes the three strings only when non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVoucherVO {
    public long id;
    public String name;
    public String bindType;
    public String imageUrl;
    public long gmtEffectEnd;
    public int num;

    public static UserVoucherVO deserialize(String json) throws JSONException {
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static UserVoucherVO deserialize(JSONObject json) throws JSONException {
        // Null, JSON null or {} returns null instead of an object with zeroed fields.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        UserVoucherVO userVoucherVO = new UserVoucherVO();
        // getLong and getInt throw JSONException when the key is absent or not numeric, which ends
        // the parse.
        userVoucherVO.id = json.getLong("id");
        // Missing or JSON-null strings stay null.
        if (!json.isNull("name")) {
            userVoucherVO.name = json.optString("name", null);
        }
        if (!json.isNull("bindType")) {
            userVoucherVO.bindType = json.optString("bindType", null);
        }
        if (!json.isNull("imageUrl")) {
            userVoucherVO.imageUrl = json.optString("imageUrl", null);
        }
        userVoucherVO.gmtEffectEnd = json.getLong("gmtEffectEnd");
        userVoucherVO.num = json.getInt("num");
        return userVoucherVO;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        // Leaving out null strings lets deserialize restore them as null on the way back.
        if (name != null) {
            json.put("name", name);
        }
        if (bindType != null) {
            json.put("bindType", bindType);
        }
        if (imageUrl != null) {
            json.put("imageUrl", imageUrl);
        }
        json.put("gmtEffectEnd", gmtEffectEnd);
        json.put("num", num);
        return json;
    }

}
