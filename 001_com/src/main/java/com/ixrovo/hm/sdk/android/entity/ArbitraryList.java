package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * Holds a single isOpen flag.
 */
public class ArbitraryList {


    public boolean isOpen;


    public ArbitraryList() {
    }

    public static ArbitraryList deserialize(String jsonString) throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null when b() <= 0, so no object is produced from that input.
     */
    public static ArbitraryList deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0) {
            return null;
        }

        ArbitraryList object = new ArbitraryList();
        // Read through l, whatever that returns for an absent key.
        object.isOpen = jsonObject.optBoolean("isOpen");

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        jsonObject.b("isOpen", isOpen);
        return jsonObject;
    }
}
