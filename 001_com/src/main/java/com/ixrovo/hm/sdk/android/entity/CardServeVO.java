package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * Service entry; the two strings are written only when non-null, and serveNum is always written.
 */
public class CardServeVO implements Serializable {
    private static final long serialVersionUID = 2315014582778873438L;


    public String serveName;

    public String serveType;

    public int serveNum;


    public CardServeVO() {
    }

    public static CardServeVO deserialize(String jsonString) throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null for a null or c_2.a object, or when b() <= 0.
     */
    public static CardServeVO deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0) {
            return null;
        }

        CardServeVO object = new CardServeVO();
        // Each string is set only when the j check on its key is false; otherwise it stays null.
        if (!jsonObject.isNull("serveName")) {
            object.serveName = jsonObject.optString("serveName", null);
        }

        if (!jsonObject.isNull("serveType")) {
            object.serveType = jsonObject.optString("serveType", null);
        }

        // serveNum is read through n.
        object.serveNum = jsonObject.optInt("serveNum");

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        if (serveName != null) {
            jsonObject.a("serveName", (Object) serveName);
        }

        if (serveType != null) {
            jsonObject.a("serveType", (Object) serveType);
        }

        jsonObject.b("serveNum", serveNum);
        return jsonObject;
    }
}
