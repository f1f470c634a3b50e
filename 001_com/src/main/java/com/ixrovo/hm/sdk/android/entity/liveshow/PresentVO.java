package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.b.b_2;
import org.b.c_2;

/**
 * Single present entry. Strings are read only under the guard, so a string field left unassigned
 * stays null.
 */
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
    
    public static PresentVO deserialize(String json) throws b_2
    {
        return (json == null || json.isEmpty())?null:deserialize(new c_2(json));
    }
    
    /**
     * Returns null for input failing the guard. Otherwise every primitive field is assigned and
     * strings only when their guard allows.
     */
    public static PresentVO deserialize(c_2 jsonObj) throws b_2
    {
        PresentVO objNew = null;
        if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
        {
            objNew = new PresentVO();
        
            // Primitive fields are assigned unconditionally, with no presence check like the one
            // used for the strings.
            objNew.id = jsonObj.optLong("id");
            if (!jsonObj.isNull("title"))                    // json key name exists
            {
                // The null passed here is the second argument of this call. Without the
                // surrounding guard the field keeps its prior value, null on a new object.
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
            objNew.price = jsonObj.optLong("price");
            objNew.priceType = jsonObj.optInt("priceType");
            objNew.useStartTime = jsonObj.optLong("useStartTime");
            objNew.useEndTime = jsonObj.optLong("useEndTime");
            objNew.status = jsonObj.optInt("status");
            if (!jsonObj.isNull("img"))                    // json key name exists
            {
                objNew.img = jsonObj.optString("img", null);
            }
            objNew.ordinal = jsonObj.optInt("ordinal");
        }        
        return objNew;
    }
        
    /**
     * Primitives are always written. Null strings are left out, so deserializing the output leaves
     * them null again.
     */
    public c_2 serialize() throws b_2
    {
        c_2 jsonObj = new c_2();

        jsonObj.b("id", this.id);
        // Writing only non-null strings keeps absent and null fields out of the output.
        if (this.title != null)
        {
            jsonObj.a("title", (Object)this.title);
        }
        if (this.description != null)
        {
            jsonObj.a("description", (Object)this.description);
        }
        if (this.showPrice != null)
        {
            jsonObj.a("showPrice", (Object)this.showPrice);
        }
        if (this.showPriceType != null)
        {
            jsonObj.a("showPriceType", (Object)this.showPriceType);
        }
        if (this.unit != null)
        {
            jsonObj.a("unit", (Object)this.unit);
        }
        jsonObj.b("price", this.price);
        jsonObj.b("priceType", this.priceType);
        jsonObj.b("useStartTime", this.useStartTime);
        jsonObj.b("useEndTime", this.useEndTime);
        jsonObj.b("status", this.status);
        if (this.img != null)
        {
            jsonObj.a("img", (Object)this.img);
        }
        jsonObj.b("ordinal", this.ordinal);

        return jsonObj;
    }
}
