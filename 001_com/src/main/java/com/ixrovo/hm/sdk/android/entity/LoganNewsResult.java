package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class LoganNewsResult extends BaseLoganResult {
    private static final long serialVersionUID = -2818458230596233759L;
    public List<LoganNewsEntity> informations;

    /**
     * Returns null for a null or empty string.
     */
    public static LoganNewsResult deserialize(String json) throws org.json.JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero. The page object
     * is rebuilt from the "page" key.
     */
    public static LoganNewsResult deserialize(c_2 json) throws org.json.JSONException {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganNewsResult result = new LoganNewsResult();
            result.page = LoganPage.deserialize(json.p("page"));
            a_2 array = json.o("informations");
            // informations remains null when no array is returned; an empty array gives an empty
            // list.
            if (array != null) {
                int count = array.length();
                result.informations = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    c_2 item = array.o(i);
                    // Elements failing the outer test are dropped, shrinking the list below count.
                    if (item != null && item != c_2.a && item.length() > 0) {
                        result.informations.add(LoganNewsEntity.deserialize(item));
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Null page, null list and null entries are all omitted from the output.
     */
    public c_2 serialize() throws org.json.JSONException {
        c_2 result = new c_2();
        if (page != null) {
            result.a("page", page.serialize());
        }
        if (informations != null) {
            a_2 array = new a_2();
            for (LoganNewsEntity item : informations) {
                if (item != null) {
                    array.a(item.serialize());
                }
            }
            result.a("informations", array);
        }
        return result;
    }
}
