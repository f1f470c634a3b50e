/*
 * Converts an address record to and from JSON; the record holds text fields, one nested
 * SnsAddressComponent and a list of SnsPoi. deserialize(String) parses the text and passes it to
 * deserialize(JSONObject), which reads the strings directly and hands the nested object and each
 * list item to those types' own deserialize methods. serialize mirrors this by calling serialize
 * on each nested value. Instances also support Java serialization under the declared
 * serialVersionUID.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsAddress implements Serializable {
    public String formatted_address;
    public String business;
    public SnsAddressComponent addressComponent;
    public List<SnsPoi> pois;
    public String sematic_description;
    private static final long serialVersionUID = -3942585695301467168L;

    public static SnsAddress deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SnsAddress deserialize(JSONObject jobj) throws JSONException {
        SnsAddress obj = null;
        // Null, JSONObject.NULL and {} all return null, so callers must null-check the result
        // before reading fields.
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsAddress();
            if (!jobj.isNull("formatted_address"))
                obj.formatted_address = jobj.optString("formatted_address", null);
            if (!jobj.isNull("business"))
                obj.business = jobj.optString("business", null);
            // No isNull guard is needed here: optJSONObject returns null for a missing or
            // non-object value, and SnsAddressComponent.deserialize turns null into null.
            obj.addressComponent = SnsAddressComponent.deserialize(jobj.optJSONObject("addressComponent"));
            JSONArray jarray_pois = jobj.optJSONArray("pois");
            if (jarray_pois != null) {
                int size = jarray_pois.length();
                obj.pois = new ArrayList<SnsPoi>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_pois_item = jarray_pois.optJSONObject(i);
                    // Entries that are not objects, or are empty objects, are skipped, so
                    // pois.size() can be less than the array length.
                    if (jobj_pois_item != null && jobj_pois_item != JSONObject.NULL && jobj_pois_item.length() > 0)
                        obj.pois.add(SnsPoi.deserialize(jobj_pois_item));
                }
            }
            if (!jobj.isNull("sematic_description"))
                obj.sematic_description = jobj.optString("sematic_description", null);
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jobj = new JSONObject();

        if (formatted_address != null)
            jobj.put("formatted_address", (Object) formatted_address);
        if (business != null)
            jobj.put("business", (Object) business);
        // A component whose string fields are all null still serializes to a non-empty object,
        // because its serialize always writes country_code.
        if (addressComponent != null)
            jobj.put("addressComponent", addressComponent.serialize());
        // An empty pois list is written as [], null members are dropped, and a null list leaves
        // the key out.
        if (pois != null) {
            JSONArray jarray_pois = new JSONArray();
            for (SnsPoi member : pois) {
                if (member != null)
                    jarray_pois.put(member.serialize());
            }
            jobj.put("pois", jarray_pois);
        }
        if (sematic_description != null)
            jobj.put("sematic_description", (Object) sematic_description);

        return jobj;
    }
}
