package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * A tag string with an int status.
 */
public class RCTagInfo
implements Serializable {
    private static final long serialVersionUID = -1327123087100810506L;
    public String tag;
    public int status;

    public static RCTagInfo deserialize(String string) throws b_2 {
        if (string == null || string.isEmpty()) return null;
        c_2 json = new c_2(string);
        return RCTagInfo.deserialize(json);
    }

    public static RCTagInfo deserialize(c_2 json) throws b_2 {
        RCTagInfo info = null;
        // Null is returned for null, for c_2.a, or when b() is zero or less.
        if (json == null || json == c_2.a || json.length() <= 0) return info;
        info = new RCTagInfo();
        // tag stays null when json.j("tag") is true.
        if (!json.isNull("tag")) {
            info.tag = json.optString("tag", null);
        }
        info.status = json.optInt("status");
        return info;
    }

    /**
     * status is always emitted. tag is emitted only when it is non-null.
     */
    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        if (this.tag != null) {
            json.a("tag", (Object)this.tag);
        }
        json.b("status", this.status);
        return json;
    }
}
