package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class LoganSearchDBEntity implements Serializable {
    private static final long serialVersionUID = 5672105177057265273L;

    public String searchPage;
    public List<LoganSearchDBDesc> dbLst;

    /**
     * Returns null for a null or empty string.
     */
    public static LoganSearchDBEntity deserialize(String json) throws b_2 {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero. searchPage is set
     * only when j() is false for it.
     */
    public static LoganSearchDBEntity deserialize(c_2 json) throws b_2 {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganSearchDBEntity result = new LoganSearchDBEntity();
            if (!json.isNull("searchPage")) {
                result.searchPage = json.optString("searchPage", null);
            }
            a_2 array = json.o("dbLst");
            // dbLst stays null without an array, so null means absent rather than empty.
            if (array != null) {
                int count = array.length();
                result.dbLst = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    c_2 item = array.o(i);
                    // Entries failing the outer test are skipped, so dbLst may be shorter than
                    // count.
                    if (item != null && item != c_2.a && item.length() > 0) {
                        result.dbLst.add(LoganSearchDBDesc.deserialize(item));
                    }
                }
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Null fields and null list entries are omitted from the output.
     */
    public c_2 serialize() throws b_2 {
        c_2 result = new c_2();
        if (searchPage != null) {
            result.a("searchPage", (Object) searchPage);
        }
        if (dbLst != null) {
            a_2 array = new a_2();
            for (LoganSearchDBDesc item : dbLst) {
                if (item != null) {
                    array.a(item.serialize());
                }
            }
            result.a("dbLst", array);
        }
        return result;
    }
}
