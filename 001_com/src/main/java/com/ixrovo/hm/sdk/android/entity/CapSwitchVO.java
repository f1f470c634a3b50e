package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * mask and isOn are always written; name only when it is non-null.
 */
public class CapSwitchVO {


    public int mask;

    public String name;

    public boolean isOn;


    public CapSwitchVO() {
    }

    public static CapSwitchVO deserialize(String jsonString) throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null when b() <= 0.
     */
    public static CapSwitchVO deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0) {
            return null;
        }

        CapSwitchVO object = new CapSwitchVO();
        // mask is read through n.
        object.mask = jsonObject.optInt("mask");

        // name is read only when the j check on "name" is false.
        if (!jsonObject.isNull("name")) {
            object.name = jsonObject.optString("name", null);
        }

        object.isOn = jsonObject.optBoolean("isOn");

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        jsonObject.b("mask", mask);
        if (name != null) {
            jsonObject.a("name", (Object) name);
        }

        jsonObject.b("isOn", isOn);
        return jsonObject;
    }
}
