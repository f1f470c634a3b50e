package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Implements Serializable, so renaming fields or changing serialVersionUID breaks reading of
 * stored instances.
 */
public class SnsAddress implements Serializable {
    public String formatted_address;
    public String business;
    public SnsAddressComponent addressComponent;
    public List<SnsPoi> pois;
    public String sematic_description;
    private static final long serialVersionUID = -3942585695301467168L;

    public static SnsAddress deserialize(String json) throws b_2 {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new c_2(json));
    }

    /**
     * Returns null when the guard rejects the input. Each missing string key leaves its field
     * null.
     */
    public static SnsAddress deserialize(c_2 jobj) throws b_2 {
        SnsAddress obj = null;
        if (jobj == null || jobj == c_2.a || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsAddress();
            if (!jobj.isNull("formatted_address"))
                obj.formatted_address = jobj.optString("formatted_address", null);
            if (!jobj.isNull("business"))
                obj.business = jobj.optString("business", null);
            // The nested deserialize returns null when the component is absent or rejected, so
            // addressComponent may be null on a valid address.
            obj.addressComponent = SnsAddressComponent.deserialize(jobj.p("addressComponent"));
            a_2 jarray_pois = jobj.o("pois");
            if (jarray_pois != null) {
                int size = jarray_pois.length();
                // Capacity comes from the source count, but rejected entries are skipped. Three
                // source entries with one rejected give a list of two.
                obj.pois = new ArrayList<SnsPoi>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_pois_item = jarray_pois.o(i);
                    if (jobj_pois_item != null && jobj_pois_item != c_2.a && jobj_pois_item.length() > 0)
                        obj.pois.add(SnsPoi.deserialize(jobj_pois_item));
                }
            }
            // The key is spelled "sematic_description" and must match the server and serialize
            // exactly, or the value is silently lost.
            if (!jobj.isNull("sematic_description"))
                obj.sematic_description = jobj.optString("sematic_description", null);
        }
        return obj;
    }

    /**
     * Strings, the component and the list are written only when non-null, so absent values stay
     * absent after a round trip.
     */
    public c_2 serialize() throws b_2 {
        c_2 jobj = new c_2();

        if (formatted_address != null)
            jobj.a("formatted_address", (Object) formatted_address);
        if (business != null)
            jobj.a("business", (Object) business);
        if (addressComponent != null)
            jobj.a("addressComponent", addressComponent.serialize());
        // An empty pois list still writes an empty array. Only a null list omits the key.
        if (pois != null) {
            a_2 jarray_pois = new a_2();
            for (SnsPoi member : pois) {
                if (member != null)
                    jarray_pois.a(member.serialize());
            }
            jobj.a("pois", jarray_pois);
        }
        if (sematic_description != null)
            jobj.a("sematic_description", (Object) sematic_description);

        return jobj;
    }
}
