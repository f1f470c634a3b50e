package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.b.b_2;
import org.b.c_2;

/**
 * One giver entry. giveHealthGold is a long, while totalAmount is a string shown together with
 * unit.
 */
public class PresentGiverVO {

    public long userId;
    public String name;
    public String avatar;
    public long giveHealthGold;
    public String totalAmount;
    public String unit;

    public static PresentGiverVO deserialize(String jsonString) throws b_2 {
        c_2 jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new c_2(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the guard fails. name, avatar, totalAmount and unit each stay null unless
     * present.
     */
    public static PresentGiverVO deserialize(c_2 jsonObject) throws b_2 {
        PresentGiverVO objectInstance = null;
        if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
            objectInstance = new PresentGiverVO();
            objectInstance.userId = jsonObject.optLong("userId");
            if (!jsonObject.isNull("name")) {
                objectInstance.name = jsonObject.optString("name", null);
            }
            if (!jsonObject.isNull("avatar")) {
                objectInstance.avatar = jsonObject.optString("avatar", null);
            }
            objectInstance.giveHealthGold = jsonObject.optLong("giveHealthGold");
            // totalAmount is kept as text and never parsed into a number here.
            if (!jsonObject.isNull("totalAmount")) {
                objectInstance.totalAmount = jsonObject.optString("totalAmount", null);
            }
            if (!jsonObject.isNull("unit")) {
                objectInstance.unit = jsonObject.optString("unit", null);
            }
        }
        return objectInstance;
    }

    /**
     * userId and giveHealthGold are always written. Each string is written only when non-null.
     */
    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        jsonObject.b("userId", this.userId);
        if (this.name != null) {
            jsonObject.a("name", (Object) this.name);
        }
        if (this.avatar != null) {
            jsonObject.a("avatar", (Object) this.avatar);
        }
        jsonObject.b("giveHealthGold", this.giveHealthGold);
        if (this.totalAmount != null) {
            jsonObject.a("totalAmount", (Object) this.totalAmount);
        }
        if (this.unit != null) {
            jsonObject.a("unit", (Object) this.unit);
        }
        return jsonObject;
    }
}
