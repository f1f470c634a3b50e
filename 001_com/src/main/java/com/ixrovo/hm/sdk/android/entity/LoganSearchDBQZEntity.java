package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class LoganSearchDBQZEntity implements Serializable {
    private static final long serialVersionUID = -1405216976388040186L;

    public String db;
    public int qz;

    /**
     * Returns null for a null or empty string.
     */
    public static LoganSearchDBQZEntity deserialize(String json) throws b_2 {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero.
     */
    public static LoganSearchDBQZEntity deserialize(c_2 json) throws b_2 {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganSearchDBQZEntity result = new LoganSearchDBQZEntity();
            if (!json.isNull("db")) {
                result.db = json.optString("db", null);
            }
            // qz is read with no j() guard, unlike db.
            result.qz = json.optInt("qz");
            return result;
        } else {
            return null;
        }
    }

    /**
     * qz is always written, even as 0. db is omitted when null.
     */
    public c_2 serialize() throws b_2 {
        c_2 result = new c_2();
        if (db != null) {
            result.a("db", (Object) db);
        }
        result.b("qz", qz);
        return result;
    }
}
