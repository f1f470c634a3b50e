package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class LoganSearchDBDesc implements Serializable {
    private static final long serialVersionUID = -6553841742934254833L;

    public String db;
    public String tag;

    /**
     * Returns null for a null or empty string.
     */
    public static LoganSearchDBDesc deserialize(String json) throws b_2 {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero. db and tag are
     * set only when j() is false for their key.
     */
    public static LoganSearchDBDesc deserialize(c_2 json) throws b_2 {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganSearchDBDesc result = new LoganSearchDBDesc();
            if (!json.isNull("db")) {
                result.db = json.optString("db", null);
            }
            if (!json.isNull("tag")) {
                result.tag = json.optString("tag", null);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Null fields are omitted, so they deserialize back to null.
     */
    public c_2 serialize() throws b_2 {
        c_2 result = new c_2();
        if (db != null) {
            result.a("db", (Object) db);
        }
        if (tag != null) {
            result.a("tag", (Object) tag);
        }
        return result;
    }
}
