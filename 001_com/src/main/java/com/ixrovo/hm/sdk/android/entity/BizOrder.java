package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.b.b_2;
import org.b.c_2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The business order behind a service order.
 */
public class BizOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static BizOrder deserialize(String value) throws b_2 {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            BizOrder obj = new BizOrder();
            obj.json = value;

            return obj;
        } catch (JSONException e) {
            throw new b_2(e.getMessage());
        }
    }

    public static BizOrder deserialize(c_2 object) throws b_2 {
        return object == null ? null : deserialize(object.toString());
    }

    public c_2 serialize() throws b_2 {
        return new c_2(json == null ? "{}" : json);
    }
}
