/*
 * Maps one present giver between JSON and fields. userId and giveHealthGold are longs read as 0
 * when missing, while name, avatar, totalAmount and unit are Strings kept null when missing or
 * JSON null. serialize always writes the two longs and writes each String only when non-null.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentGiverVO {

    public long userId;
    public String name;
    public String avatar;
    public long giveHealthGold;
    /**
     * totalAmount is a String, unlike the long giveHealthGold, so a numeric JSON amount is held as
     * its text, for example 12.5 becomes "12.5", and it is written back as a string.
     */
    public String totalAmount;
    public String unit;

    public static PresentGiverVO deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * An empty object gives null, not an instance with all defaults.
     */
    public static PresentGiverVO deserialize(JSONObject jsonObject) throws JSONException {
        PresentGiverVO objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new PresentGiverVO();
            objectInstance.userId = jsonObject.optLong("userId");
            if (!jsonObject.isNull("name")) {
                objectInstance.name = jsonObject.optString("name", null);
            }
            if (!jsonObject.isNull("avatar")) {
                objectInstance.avatar = jsonObject.optString("avatar", null);
            }
            objectInstance.giveHealthGold = jsonObject.optLong("giveHealthGold");
            if (!jsonObject.isNull("totalAmount")) {
                objectInstance.totalAmount = jsonObject.optString("totalAmount", null);
            }
            if (!jsonObject.isNull("unit")) {
                objectInstance.unit = jsonObject.optString("unit", null);
            }
        }
        return objectInstance;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", this.userId);
        if (this.name != null) {
            jsonObject.put("name", (Object) this.name);
        }
        if (this.avatar != null) {
            jsonObject.put("avatar", (Object) this.avatar);
        }
        // giveHealthGold is written even when 0.
        jsonObject.put("giveHealthGold", this.giveHealthGold);
        if (this.totalAmount != null) {
            jsonObject.put("totalAmount", (Object) this.totalAmount);
        }
        if (this.unit != null) {
            jsonObject.put("unit", (Object) this.unit);
        }
        return jsonObject;
    }
}
