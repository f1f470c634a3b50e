/*
 * Holds the parts of an address, eight string fields and an integer country_code, and converts
 * them to and from JSON. It uses the same two-step deserialize and mirror-image serialize as the
 * sibling entity classes. The strings are optional in both directions, while country_code is
 * always read with a default and always written.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsAddressComponent implements Serializable {
    public String city;
    public String country;
    public String direction;
    public String distance;
    public String district;
    public String province;
    public String street;
    public String street_number;
    public int country_code;
    private static final long serialVersionUID = -5570720956407517380L;

    public static SnsAddressComponent deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SnsAddressComponent deserialize(JSONObject jobj) throws JSONException {
        SnsAddressComponent obj = null;
        // Null, JSONObject.NULL and {} give null; any other object yields an instance, even if
        // none of the keys below are present.
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsAddressComponent();
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves the field null; a non-string value such as a number is stored as its string
            // form.
            if (!jobj.isNull("city"))
                obj.city = jobj.optString("city", null);
            if (!jobj.isNull("country"))
                obj.country = jobj.optString("country", null);
            if (!jobj.isNull("direction"))
                obj.direction = jobj.optString("direction", null);
            if (!jobj.isNull("distance"))
                obj.distance = jobj.optString("distance", null);
            if (!jobj.isNull("district"))
                obj.district = jobj.optString("district", null);
            if (!jobj.isNull("province"))
                obj.province = jobj.optString("province", null);
            if (!jobj.isNull("street"))
                obj.street = jobj.optString("street", null);
            if (!jobj.isNull("street_number"))
                obj.street_number = jobj.optString("street_number", null);
            // optInt falls back to 0 when the key is missing or not numeric, so after parsing a 0
            // cannot be told apart from an absent value.
            obj.country_code = jobj.optInt("country_code");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jobj = new JSONObject();

        if (city != null)
            jobj.put("city", (Object) city);
        if (country != null)
            jobj.put("country", (Object) country);
        if (direction != null)
            jobj.put("direction", (Object) direction);
        if (distance != null)
            jobj.put("distance", (Object) distance);
        if (district != null)
            jobj.put("district", (Object) district);
        if (province != null)
            jobj.put("province", (Object) province);
        if (street != null)
            jobj.put("street", (Object) street);
        if (street_number != null)
            jobj.put("street_number", (Object) street_number);
        // Written even when 0, so a parsed object with no country_code serializes back with
        // "country_code":0, and the output is never an empty object.
        jobj.put("country_code", country_code);

        return jobj;
    }
}
