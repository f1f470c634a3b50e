package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * Circle summary: a primitive id and counters plus optional strings.
 */
public class SnsCircleInfo {
    public long id;
    public String name;
    public String pic;
    public String description;
    public long todayDiscussNum;

    public static SnsCircleInfo deserialize(String json) throws b_2 {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new c_2(json));
    }

    /**
     * Returns null when the guard rejects the input. Primitive fields have no presence check,
     * unlike the strings.
     */
    public static SnsCircleInfo deserialize(c_2 jobj) throws b_2 {
        SnsCircleInfo obj = null;
        if (jobj == null || jobj == c_2.a || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCircleInfo();
            obj.id = jobj.optLong("id");
            if (!jobj.isNull("name"))
                obj.name = jobj.optString("name", null);
            if (!jobj.isNull("pic"))
                obj.pic = jobj.optString("pic", null);
            if (!jobj.isNull("description"))
                obj.description = jobj.optString("description", null);
            obj.todayDiscussNum = jobj.optLong("todayDiscussNum");
        }
        return obj;
    }

    public c_2 serialize() throws b_2 {
        c_2 jobj = new c_2();

        // id and todayDiscussNum are always emitted, even as 0, while null strings are omitted.
        jobj.b("id", id);
        if (name != null)
            jobj.a("name", (Object) name);
        if (pic != null)
            jobj.a("pic", (Object) pic);
        if (description != null)
            jobj.a("description", (Object) description);
        jobj.b("todayDiscussNum", todayDiscussNum);

        return jobj;
    }
}
