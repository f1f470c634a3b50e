/*
 * Carries the share details of one item and converts them to and from org.json objects. Parsing
 * goes from text to a JSONObject to the fields, and serialize writes the fields back so that a
 * null string stays an absent key rather than a JSON null. Missing numbers and the flag fall back
 * to 0 and false.
 */
package com.ixrovo.sharemodule.shareformoney.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_MERCENARY_ItemShareInfo implements Serializable {

    public long skuId;
    public long spuId;
    public String itemName;
    public String itemImage;
    public String leaveMessage;
    public long commissionNumber;
    public String mainTitle;
    public String subtitle;
    public String subtitleTag;
    public boolean hasCopyButton;
    public String commissionRange;

    /**
     * Returns null for null or empty text; text that is not a JSON object makes the JSONObject
     * constructor throw JSONException.
     */
    public static Api_MERCENARY_ItemShareInfo deserialize(String data) throws JSONException {
        Api_MERCENARY_ItemShareInfo obj = null;
        if (data != null && !data.isEmpty()) {
            JSONObject json = new JSONObject(data);
            obj = Api_MERCENARY_ItemShareInfo.deserialize(json);
        }
        return obj;
    }

    /**
     * Returns null for null, JSONObject.NULL, or an object with no keys, so {} yields null rather
     * than an empty instance.
     */
    public static Api_MERCENARY_ItemShareInfo deserialize(JSONObject json){
        Api_MERCENARY_ItemShareInfo obj = null;
        if(json != null && json != JSONObject.NULL && json.length() > 0){
            obj = new Api_MERCENARY_ItemShareInfo();

            // optLong gives 0 when the key is missing or not numeric, so a stored 0 cannot be told
            // apart from an absent value.
            obj.skuId = json.optLong("skuId");
            obj.spuId = json.optLong("spuId");
            // isNull is true both for a missing key and for an explicit JSON null, so either
            // leaves the string field null.
            if(!json.isNull("itemName")) obj.itemName = json.optString("itemName", null);
            if(!json.isNull("itemImage")) obj.itemImage = json.optString("itemImage", null);
            if(!json.isNull("leaveMessage")) obj.leaveMessage = json.optString("leaveMessage", null);
            obj.commissionNumber = json.optLong("commissionNumber");
            if(!json.isNull("mainTitle")) obj.mainTitle = json.optString("mainTitle", null);
            if(!json.isNull("subtitle")) obj.subtitle = json.optString("subtitle", null);
            if(!json.isNull("subtitleTag")) obj.subtitleTag = json.optString("subtitleTag", null);
            obj.hasCopyButton = json.optBoolean("hasCopyButton");
            if(!json.isNull("commissionRange")) obj.commissionRange = json.optString("commissionRange", null);

        }
        return obj;
    }

    /**
     * Numbers and the boolean are always written; each string is written only when non-null.
     * Example: itemName null produces no itemName key, and deserialize then leaves it null again.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("skuId", this.skuId);
        json.put("spuId", this.spuId);
        if(this.itemName != null) json.put("itemName", this.itemName);
        if(this.itemImage != null) json.put("itemImage", this.itemImage);
        if(this.leaveMessage != null) json.put("leaveMessage", this.leaveMessage);
        json.put("commissionNumber", this.commissionNumber);
        if(this.mainTitle != null) json.put("mainTitle", this.mainTitle);
        if(this.subtitle != null) json.put("subtitle", this.subtitle);
        if(this.subtitleTag != null) json.put("subtitleTag", this.subtitleTag);
        json.put("hasCopyButton", this.hasCopyButton);
        if(this.commissionRange != null) json.put("commissionRange", this.commissionRange);

        return json;
    }

}
