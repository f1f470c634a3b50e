/*
 * Maps one JSON object onto the public fields of a present entry and writes those fields back out;
 * PresentListVO calls it for each array element. Numeric fields fall back to 0 when their key is
 * missing. Text fields stay null when their key is absent or JSON null. On the way out, serialize
 * always writes the numbers and leaves out any null text, so the two directions mirror each other.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentVO {
    public long id;
    public String title;
    public String description;
    public String showPrice;
    public String showPriceType;
    public String unit;
    public long price;
    public int priceType;
    public long useStartTime;
    public long useEndTime;
    public int status;
    public String img;
    public int ordinal;
    
    public static PresentVO deserialize(String json) throws JSONException
    {
        // Empty or null text short-circuits to null; any other text must parse as a JSON object or
        // JSONException is thrown.
        return (json == null || json.isEmpty())?null:deserialize(new JSONObject(json));
    }
    
    public static PresentVO deserialize(JSONObject jsonObj) throws JSONException
    {
        PresentVO objNew = null;
        // A null argument, JSON null or {} all return null, so an empty object cannot be told
        // apart from a missing one.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
        {
            objNew = new PresentVO();
        
            objNew.id = jsonObj.optLong("id");
            // isNull is true for an absent key and for an explicit null alike, so title keeps its
            // default null in both cases; a non-string value such as 5 is stored as the text "5"
            // by optString.
            if (!jsonObj.isNull("title"))                    // json key name exists
            {
                objNew.title = jsonObj.optString("title", null);
            }
            if (!jsonObj.isNull("description"))                    // json key name exists
            {
                objNew.description = jsonObj.optString("description", null);
            }
            if (!jsonObj.isNull("showPrice"))                    // json key name exists
            {
                objNew.showPrice = jsonObj.optString("showPrice", null);
            }
            if (!jsonObj.isNull("showPriceType"))                    // json key name exists
            {
                objNew.showPriceType = jsonObj.optString("showPriceType", null);
            }
            if (!jsonObj.isNull("unit"))                    // json key name exists
            {
                objNew.unit = jsonObj.optString("unit", null);
            }
            // optLong truncates a fractional value, so 12.9 becomes 12; the two time fields below
            // are plain longs copied with no unit conversion.
            objNew.price = jsonObj.optLong("price");
            objNew.priceType = jsonObj.optInt("priceType");
            objNew.useStartTime = jsonObj.optLong("useStartTime");
            objNew.useEndTime = jsonObj.optLong("useEndTime");
            objNew.status = jsonObj.optInt("status");
            if (!jsonObj.isNull("img"))                    // json key name exists
            {
                objNew.img = jsonObj.optString("img", null);
            }
            // A missing ordinal reads as 0, the same value an explicit 0 gives.
            objNew.ordinal = jsonObj.optInt("ordinal");
        }        
        return objNew;
    }
        
    /**
     * Numeric fields are always written, so a key that was missing on input comes back as an
     * explicit 0 after a round trip.
     */
    public JSONObject serialize() throws JSONException
    {
        JSONObject jsonObj = new JSONObject();

        jsonObj.put("id", this.id);
        // The (Object) cast selects the put(String, Object) overload; a null string is skipped, so
        // its key is left out rather than written as null.
        if (this.title != null)
        {
            jsonObj.put("title", (Object)this.title);
        }
        if (this.description != null)
        {
            jsonObj.put("description", (Object)this.description);
        }
        if (this.showPrice != null)
        {
            jsonObj.put("showPrice", (Object)this.showPrice);
        }
        if (this.showPriceType != null)
        {
            jsonObj.put("showPriceType", (Object)this.showPriceType);
        }
        if (this.unit != null)
        {
            jsonObj.put("unit", (Object)this.unit);
        }
        jsonObj.put("price", this.price);
        jsonObj.put("priceType", this.priceType);
        jsonObj.put("useStartTime", this.useStartTime);
        jsonObj.put("useEndTime", this.useEndTime);
        jsonObj.put("status", this.status);
        if (this.img != null)
        {
            jsonObj.put("img", (Object)this.img);
        }
        jsonObj.put("ordinal", this.ordinal);

        return jsonObj;
    }
}
