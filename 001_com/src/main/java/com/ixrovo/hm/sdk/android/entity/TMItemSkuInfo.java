/*
 * Maps one SKU record between org.json and public fields: deserialize(String) parses the text and
 * hands the object to deserialize(JSONObject), which fills the fields, and serialize builds the
 * reverse object. Absent numeric keys read as 0, while specification stays null when it is absent
 * or JSON null.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class TMItemSkuInfo {

    public long skuId;

    public long itemId;

    public long price;	// 分

    public String specification;


    /**
     * Deserialize object from JSON string.
     */

    public static TMItemSkuInfo deserialize(String json) throws JSONException {

        if (json == null || json.isEmpty()) {

            return null;

        }

        return deserialize(new JSONObject(json));

    }

    /**
     * Deserialize object from JSON object.
     */

    public static TMItemSkuInfo deserialize(JSONObject json) throws JSONException {

        // Null, JSON null or an empty object such as {} all give null, not an instance whose IDs
        // are 0.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {

            return null;

        }

        TMItemSkuInfo object = new TMItemSkuInfo();

        object.skuId = json.optLong("skuId");

        object.itemId = json.optLong("itemId");

        object.price = json.optLong("price");

        if (!json.isNull("specification")) {

            object.specification = json.optString("specification", null);

        }

        return object;

    }

    /**
     * Serialize object into JSON object.
     */

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        json.put("skuId", this.skuId);

        json.put("itemId", this.itemId);

        json.put("price", this.price);

        // Leaving out a null specification means deserialize reads it back as null again.
        if (this.specification != null) {

            json.put("specification", this.specification);

        }

        return json;

    }
}
