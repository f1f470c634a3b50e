/*
 * Maps a JSON object holding a "purchasedServices" array to a list of RCServiceItem and back,
 * handing each element to RCServiceItem for parsing and for serialization. Null, empty or keyless
 * input yields null both at the text level and at the object level.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RCServiceInfo
implements Serializable {
    private static final long serialVersionUID = -7019798517056081578L;
    public List<RCServiceItem> purchasedServices;

    public static RCServiceInfo deserialize(String string) throws JSONException {
        if (string == null || string.isEmpty()) return null;
        JSONObject json = new JSONObject(string);
        return RCServiceInfo.deserialize(json);
    }

    public static RCServiceInfo deserialize(JSONObject json) throws JSONException {
        RCServiceInfo info = null;
        // Besides null and JSONObject.NULL, any object whose length() is zero or less also yields null.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) return info;
        info = new RCServiceInfo();
        JSONArray array = json.optJSONArray("purchasedServices");
        // A missing or non-array "purchasedServices" returns an instance with purchasedServices
        // null. Since serialize then writes {}, reading that output back gives null rather than an
        // instance.
        if (array == null) return info;
        int count = array.length();
        info.purchasedServices = new ArrayList<RCServiceItem>(count);
        for (int i = 0; i < count; ++i) {
            JSONObject element = array.optJSONObject(i);
            // Keyless element objects are skipped here. RCServiceItem.deserialize would return
            // null for them anyway, so this loop never adds a null to the list.
            if (element == null || element == JSONObject.NULL || element.length() <= 0) continue;
            info.purchasedServices.add(RCServiceItem.deserialize(element));
        }
        return info;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.purchasedServices != null) {
            JSONArray array = new JSONArray();
            for (RCServiceItem item : this.purchasedServices) {
                if (item == null) continue;
                array.put(item.serialize());
            }
            json.put("purchasedServices", array);
        }
        return json;
    }
}
