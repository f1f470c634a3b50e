package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class LoganSearchTipEntity implements Serializable {

    private static final long serialVersionUID = 8179103535775658114L;
    public String searchPage;
    public String content;

    /**
     * Returns null for a null or empty string.
     */
    public static LoganSearchTipEntity deserialize(String json) throws b_2 {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero. Each field is set
     * only when j() is false for its key.
     */
    public static LoganSearchTipEntity deserialize(c_2 json) throws b_2 {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganSearchTipEntity result = new LoganSearchTipEntity();
            if (!json.isNull("searchPage")) {
                result.searchPage = json.optString("searchPage", null);
            }
            if (!json.isNull("content")) {
                result.content = json.optString("content", null);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Null fields are left out, so a round trip keeps them null.
     */
    public c_2 serialize() throws b_2 {
        c_2 result = new c_2();
        if (searchPage != null) {
            result.a("searchPage", (Object) searchPage);
        }
        if (content != null) {
            result.a("content", (Object) content);
        }
        return result;
    }
}
