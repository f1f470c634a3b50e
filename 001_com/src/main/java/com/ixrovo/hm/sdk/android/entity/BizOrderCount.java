package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * Order counts plus a url; url is omitted from the output when it is null.
 */
public class BizOrderCount implements Serializable {
    private static final long serialVersionUID = 399854672482415914L;


    public int total;

    public int unFinished;

    public String url;


    public BizOrderCount() {
    }

    public static BizOrderCount deserialize(String jsonString) throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null when b() <= 0; otherwise total and unFinished are read with n.
     */
    public static BizOrderCount deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0) {
            return null;
        }

        BizOrderCount object = new BizOrderCount();
        object.total = jsonObject.optInt("total");
        object.unFinished = jsonObject.optInt("unFinished");

        // url stays null when the j check on "url" returns true.
        if (!jsonObject.isNull("url")) {
            object.url = jsonObject.optString("url", null);
        }

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        jsonObject.b("total", total);
        jsonObject.b("unFinished", unFinished);
        if (url != null) {
            jsonObject.a("url", (Object) url);
        }

        return jsonObject;
    }
}
