package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * Pairs circle info with a total discussion count.
 */
public class SnsCircleDetail {
    public SnsCircleInfo circleInfo;
    public long totalDiscussNum;

    public static SnsCircleDetail deserialize(String json) throws b_2 {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new c_2(json));
    }

    /**
     * Returns null when the guard rejects the input. circleInfo can still be null if its nested
     * object is absent or rejected.
     */
    public static SnsCircleDetail deserialize(c_2 jobj) throws b_2 {
        SnsCircleDetail obj = null;
        if (jobj == null || jobj == c_2.a || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCircleDetail();
            obj.circleInfo = SnsCircleInfo.deserialize(jobj.p("circleInfo"));
            obj.totalDiscussNum = jobj.optLong("totalDiscussNum");
        }
        return obj;
    }

    public c_2 serialize() throws b_2 {
        c_2 jobj = new c_2();

        if (circleInfo != null)
            jobj.a("circleInfo", circleInfo.serialize());
        // The primitive count is always written, so an unset object serializes a total of 0.
        jobj.b("totalDiscussNum", totalDiscussNum);

        return jobj;
    }
}
