package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.b.b_2;
import org.b.c_2;

/**
 * Result of giving a present. showBalance and videoType are strings, while the amounts are longs.
 */
public class GivePresentResultVO {

    public boolean giveResult;
    public long healthGold;
    public String showBalance;
    public PresentVO presentVO;
    public long amount;
    public long anchorUserId;
    public String videoType;
    public long comboNumber;
    public long priceType;

    public static GivePresentResultVO deserialize(String jsonString) throws b_2 {
        c_2 jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new c_2(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the guard fails. Nested and string fields may each be null independently.
     */
    public static GivePresentResultVO deserialize(c_2 jsonObject) throws b_2 {
        GivePresentResultVO objectInstance = null;
        if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
            objectInstance = new GivePresentResultVO();
            objectInstance.giveResult = jsonObject.optBoolean("giveResult");
            objectInstance.healthGold = jsonObject.optLong("healthGold");
            if (!jsonObject.isNull("showBalance")) {
                objectInstance.showBalance = jsonObject.optString("showBalance", null);
            }
            // PresentVO.deserialize receives whatever p returns, and presentVO is null whenever
            // that call yields null.
            objectInstance.presentVO = PresentVO.deserialize(jsonObject.p("presentVO"));
            objectInstance.amount = jsonObject.optLong("amount");
            objectInstance.anchorUserId = jsonObject.optLong("anchorUserId");
            if (!jsonObject.isNull("videoType")) {
                objectInstance.videoType = jsonObject.optString("videoType", null);
            }
            objectInstance.comboNumber = jsonObject.optLong("comboNumber");
            objectInstance.priceType = jsonObject.optLong("priceType");
        }
        return objectInstance;
    }

    /**
     * presentVO is serialized only when non-null, so a missing nested object stays absent after a
     * round trip.
     */
    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        jsonObject.b("giveResult", this.giveResult);
        jsonObject.b("healthGold", this.healthGold);
        if (this.showBalance != null) {
            jsonObject.a("showBalance", (Object) this.showBalance);
        }
        if (this.presentVO != null) {
            jsonObject.a("presentVO", this.presentVO.serialize());
        }
        jsonObject.b("amount", this.amount);
        jsonObject.b("anchorUserId", this.anchorUserId);
        if (this.videoType != null) {
            jsonObject.a("videoType", (Object) this.videoType);
        }
        jsonObject.b("comboNumber", this.comboNumber);
        jsonObject.b("priceType", this.priceType);

        return jsonObject;
    }
}
