package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * Holds a nickname and an image URL. deserialize and serialize write and read the same two keys,
 * "nick" and "imgUrl".
 */
public class SimpleUserInfo {
    public String nick;
    public String imgUrl;

    /**
     * A null or empty string gives null, so no object is built and nothing is parsed.
     */
    public static SimpleUserInfo deserialize(String json) throws b_2 {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new c_2(json));
    }

    /**
     * Returns null, not an empty object, when the guard rejects the input. Callers must handle a
     * null result.
     */
    public static SimpleUserInfo deserialize(c_2 jobj) throws b_2 {
        SimpleUserInfo obj = null;
        if (jobj == null || jobj == c_2.a || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SimpleUserInfo();
            if (!jobj.isNull("nick"))
                obj.nick = jobj.optString("nick", null);
            if (!jobj.isNull("imgUrl"))
                obj.imgUrl = jobj.optString("imgUrl", null);
        }
        return obj;
    }

    public c_2 serialize() throws b_2 {
        c_2 jobj = new c_2();

        // Null fields are left out of the output, so a later deserialize leaves them null.
        if (nick != null)
            jobj.a("nick", (Object) nick);
        if (imgUrl != null)
            jobj.a("imgUrl", (Object) imgUrl);

        return jobj;
    }
}
