/*
 * Maps the result of giving a present between JSON and fields, with one nested PresentVO.
 * deserialize reads primitives with 0 or false defaults, keeps string keys null when missing or
 * JSON null, and hands the presentVO object to PresentVO.deserialize. serialize mirrors this,
 * nesting presentVO.serialize() and skipping null strings and a null presentVO.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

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

    public static GivePresentResultVO deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    public static GivePresentResultVO deserialize(JSONObject jsonObject) throws JSONException {
        GivePresentResultVO objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new GivePresentResultVO();
            // giveResult is false when the key is absent, the same as an explicit false.
            objectInstance.giveResult = jsonObject.optBoolean("giveResult");
            objectInstance.healthGold = jsonObject.optLong("healthGold");
            if (!jsonObject.isNull("showBalance")) {
                objectInstance.showBalance = jsonObject.optString("showBalance", null);
            }
            // optJSONObject gives null when presentVO is missing or not an object, and that null
            // is passed on, so the field's value then depends on how PresentVO.deserialize treats
            // null.
            objectInstance.presentVO = PresentVO.deserialize(jsonObject.optJSONObject("presentVO"));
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

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("giveResult", this.giveResult);
        jsonObject.put("healthGold", this.healthGold);
        if (this.showBalance != null) {
            jsonObject.put("showBalance", (Object) this.showBalance);
        }
        // A null presentVO omits the key rather than writing JSON null.
        if (this.presentVO != null) {
            jsonObject.put("presentVO", this.presentVO.serialize());
        }
        jsonObject.put("amount", this.amount);
        jsonObject.put("anchorUserId", this.anchorUserId);
        if (this.videoType != null) {
            jsonObject.put("videoType", (Object) this.videoType);
        }
        jsonObject.put("comboNumber", this.comboNumber);
        // comboNumber and priceType are always written, 0 included.
        jsonObject.put("priceType", this.priceType);

        return jsonObject;
    }
}
